/*
 * Click handler that opens LeagueMatchPanel's league selector. It holds no state beyond the panel.
 */
package unnamed;

import android.view.View;

class LeagueSelectorClickListener implements ViewClickListener {
	final LeagueMatchPanel panel;

	LeagueSelectorClickListener(LeagueMatchPanel p) {
		panel = p;
	}

	@Override
	public void onClick(View sender) {
		panel.openLeagueSelector();
	}

}
