package unnamed;

final class ReplySendTask implements Runnable {

	private final UserInfoView replyView;
    final ReplySendClickListener listener;

    ReplySendTask(ReplySendClickListener listener, UserInfoView replyView) {
        super();
        this.listener = listener;
        this.replyView = replyView;
    }

    @Override
    public void run() {
        // The payload is the level label, "|", the content, "^", then the note. For example, label
        // A, content hi and note x give A|hi^x.
        String note = replyView.getLevelLabel() + "|" + replyView.getContent() + "^";
        note += replyView.getNote();
        final WapApiClient client = new WapApiClient(this.listener.panel.getActivity());
        final int result = client.sendMessage(replyView.getLevel(), note); 
        // Runs whatever the result. Only a successful send in mode 1 reloads the list from page 1,
        // as code 151.
        this.listener.panel.sendRefresh();
        if (result == 0) {
            this.listener.panel.sendNotice(this.listener.panel.localize("sendSucess"));
            if (this.listener.panel.mode == 1) {
                // The reload replaces every row, so it starts again from the first page.
                this.listener.panel.page = 1;
                this.listener.panel.requestMessages(151);
            }
        } else {
        	this.listener.panel.sendNotice(this.listener.panel.localize("sendFail"));
        }
    }
    
}
