/*
 * Sends a user message on a background thread. A return code of 0 posts the success notice and any
 * other value posts the failure notice.
 */
package unnamed;

class SendMessageTask implements Runnable {
	final MorePanel panel;
	private final int toUser;
	private final String content;

	SendMessageTask(MorePanel panel, int toUser, String content) {
		this.panel = panel;
		this.toUser = toUser;
		this.content = content;
	}

	@Override
	public void run() {
		WapApiClient apiClient = new WapApiClient(panel.getActivity());
		int rtnCode = apiClient.sendMessage(toUser, content);
		// The refresh is sent before the notice whatever the outcome, so the progress indicator
		// shown by sendUserMessage is cleared in both cases.
		panel.sendRefresh();
		if (rtnCode  == 0)
			panel.sendNotice(panel.localize("sendSucess"));
		else
			panel.sendNotice(panel.localize("sendFail"));
	}
}
