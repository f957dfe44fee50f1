package unnamed;

import android.view.View;

/**
 * Back finishes the whole hosting activity, not just this panel.
 */
class BackClickListener3 implements ViewClickListener {

	final MatchListPanel panel;
	
	BackClickListener3(MatchListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.getActivity().finish();
	}
}
