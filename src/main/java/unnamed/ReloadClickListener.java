/*
 * The company panel's reload control refetches companies in mode 0. In mode 1 it discards the
 * list, clears the filter, stops polling and refetches page 1 for the same company.
 */
package unnamed;

import android.view.View;

final class ReloadClickListener implements ViewClickListener {

	final CompanyPanel panel;
	
	ReloadClickListener(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		this.panel.showLoading();
		if (this.panel.mode == 1) {
			try {
				MatchListAdapter adapter = (MatchListAdapter) this.panel.listView.getAdapter();
				adapter.clear();
			} catch (Exception ignored) {
			}
			this.panel.listView = null;
			this.panel.filterEnabled = false;
			this.panel.page = 1;
			this.panel.stopStateChecker();
		}
		this.panel.loadData();
	}
	
}
