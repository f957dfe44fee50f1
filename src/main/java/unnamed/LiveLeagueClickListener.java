/*
 * Opens LeagueActivity for a result under request code 129 when the league title button is tapped,
 * and LivePanel.onActivityResult reads the chosen league back under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.LeagueActivity;

class LiveLeagueClickListener implements ViewClickListener {
	final LivePanel panel;
	
	LiveLeagueClickListener(LivePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(panel.getContext(), LeagueActivity.class);
		((BaseActivity)panel.getContext()).startActivityForResult(intent, 129);
	}

}
