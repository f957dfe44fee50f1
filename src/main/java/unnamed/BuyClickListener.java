package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoActivity;

/**
 * Click handler for the company panel's red text button. It builds an explicit intent for
 * CaiPiaoActivity and starts it through the panel's context, cast to BaseActivity.
 */
final class BuyClickListener implements ViewClickListener {

	final CompanyPanel panel;
	
	BuyClickListener(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.panel.getContext(), CaiPiaoActivity.class);
		final BaseActivity activity = (BaseActivity) this.panel.getContext();
		activity.startActivity(intent);
	}
 
}
