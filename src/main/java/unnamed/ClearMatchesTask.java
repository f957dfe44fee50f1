/*
 * Calls removeAllStar on a new WapApiClient built from the panel's activity.
 * MyMatchPanel.clearMatches runs it on its own thread, and nothing is posted back.
 */
package unnamed;

class ClearMatchesTask implements Runnable {
	final MyMatchPanel panel;

	ClearMatchesTask(MyMatchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		new WapApiClient(this.panel.getActivity()).removeAllStar();
	}
}
