/*
 * Reload button handler: replaces contentLayout's contents with the panel's existing loading
 * overlay and starts a new TimeLoader through reloadTimes.
 */
package unnamed;

import android.view.View;

class TimeReloadClickListener implements ViewClickListener{
	final TimeGridPanel panel;
	TimeReloadClickListener(TimeGridPanel p)
	{
		panel = p;
	}
	@Override
	public void onClick(View sender) {
		panel.contentLayout.removeAllViews();
		panel.contentLayout.addView(panel.loadingLayout);
		panel.reloadTimes();
	}
}
