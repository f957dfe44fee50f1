/*
 * A click listener that finishes the activity hosting the given MatchDetailPanel, which closes the
 * detail screen.
 */
package unnamed;

import android.view.View;

class CloseListener implements ViewClickListener {

	final MatchDetailPanel panel;

	CloseListener(MatchDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		panel.getActivity().finish();
	}
}
