package unnamed;

import android.view.View;

class LeagueClickListener3 implements ViewClickListener {
	final LeagueMatchPanel panel;

	LeagueClickListener3(LeagueMatchPanel p) {
		panel = p;
	}

	@Override
	public void onClick(View sender) {
		panel.openLeagueSelector();
	}

}
