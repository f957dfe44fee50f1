/*
 * A click on the company panel's back control calls its reset, which returns the panel to company
 * mode.
 */
package unnamed;

import android.view.View;

final class BackClickListener implements ViewClickListener {

	final CompanyPanel panel;
	
	BackClickListener(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		this.panel.reset();
	}
	
}
