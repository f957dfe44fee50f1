/*
 * Opens CaiPiaoActivity when the red button in MyMatchPanel's title bar is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoActivity;

class MyMatchLotteryClickListener implements ViewClickListener {
	final MyMatchPanel panel;

	MyMatchLotteryClickListener(MyMatchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The cast on the next line requires the panel's context to be a BaseActivity, or it
		// throws ClassCastException.
		intent.setClass(panel.getContext(), CaiPiaoActivity.class);
		((BaseActivity) panel.getContext()).startActivity(intent);
	}
}
