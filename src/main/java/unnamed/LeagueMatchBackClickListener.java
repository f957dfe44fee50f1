/*
 * Back button of LeagueMatchPanel. A click finishes the hosting activity, leaving the whole
 * screen.
 */
package unnamed;

import android.view.View;

//返回按钮
class LeagueMatchBackClickListener implements ViewClickListener {
	final LeagueMatchPanel panel;

	LeagueMatchBackClickListener(LeagueMatchPanel p) {
		panel = p;
	}

	@Override
	public void onClick(View sender) {
		panel.getActivity().finish();
	}

}
