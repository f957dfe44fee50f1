/*
 * Reload handler for the match list's title-bar button; it dismisses the status-bar notification
 * before asking the panel to load its matches again.
 */
package unnamed;

import android.app.NotificationManager;
import android.view.View;

class MatchListReloadClickListener implements ViewClickListener {
	final MatchListPanel panel;
	
	MatchListReloadClickListener(MatchListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// Cancels notification 1001 before reloading the list from scratch.
		NotificationManager nManager = (NotificationManager)panel.getActivity().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Cancelling an id that has no posted notification does nothing, so reloading twice is
		// fine.
		nManager.cancel(1001);
		panel.loadMatches();
	}
}
