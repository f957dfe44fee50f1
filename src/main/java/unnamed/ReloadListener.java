package unnamed;

import android.view.View;

class ReloadListener implements ViewClickListener {

	final MatchDetailPanel panel;

	ReloadListener(MatchDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		// Starts both loaders again, without rebuilding the views or restarting the poll thread.
		panel.loadData();
	}
}
