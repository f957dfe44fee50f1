/*
 * Finishes the panel's hosting activity when the title-bar back button is tapped.
 */
package unnamed;

import android.view.View;

class MatchListBackClickListener implements ViewClickListener {

	final MatchListPanel panel;
	
	MatchListBackClickListener(MatchListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.getActivity().finish();
	}
}
