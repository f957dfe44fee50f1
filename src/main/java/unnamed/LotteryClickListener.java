/*
 * Starts CaiPiaoActivity from the panel's context when its title button is tapped; it asks for no
 * result, so nothing returns to LivePanel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoActivity;

class LotteryClickListener implements ViewClickListener {
	final LivePanel panel;
	
	LotteryClickListener(LivePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(panel.getContext(), CaiPiaoActivity.class);
		((BaseActivity)panel.getContext()).startActivity(intent);
	}

}
