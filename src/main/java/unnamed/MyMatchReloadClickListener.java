/*
 * Reload button handler. It clears the rows, shows the loading overlay, resets page to 1 and
 * requests it as code 124, which appends to the now-empty list.
 */
package unnamed;

import android.view.View;

class MyMatchReloadClickListener implements ViewClickListener {
	final MyMatchPanel panel;

	MyMatchReloadClickListener(MyMatchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		MatchAdapter adapter = (MatchAdapter) panel.listView.getAdapter();
		adapter.clear();
		panel.showLoading();
		panel.page = 1;
		panel.requestFirstPage();

	}
}
