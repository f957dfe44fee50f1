/*
 * Handles the confirm button of the empty-list dialog shown by MyMatchPanel.showEmptyDialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmRefreshListener implements DialogInterface.OnClickListener {
	final MyMatchPanel panel;

	ConfirmRefreshListener(MyMatchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// The on-screen list is emptied at once, and clearMatches then starts the server-side
		// clear on a background thread. The list is not reloaded here.
		MatchAdapter adapter = (MatchAdapter) panel.listView.getAdapter();
		adapter.clear();
		panel.clearMatches();
	}
}
