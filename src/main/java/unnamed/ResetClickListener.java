package unnamed;

import android.view.View;

/**
 * Clears league and status filters through LivePanel.resetFilter when refresh is tapped.
 */
class ResetClickListener implements ViewClickListener {
	final LivePanel panel;
	
	ResetClickListener(LivePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.resetFilter();
	}

}
