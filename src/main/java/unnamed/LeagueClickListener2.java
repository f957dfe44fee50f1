package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.LeagueActivity;

/**
 * Request code 129 must match LivePanel.onActivityResult, which reads the "league" extra from the
 * result.
 */
class LeagueClickListener2 implements ViewClickListener {
	final LivePanel panel;
	
	LeagueClickListener2(LivePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(panel.getContext(), LeagueActivity.class);
		((BaseActivity)panel.getContext()).startActivityForResult(mIntent, 129);
	}

}
