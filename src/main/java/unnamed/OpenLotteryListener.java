/*
 * Click handler for the panel's lottery button; it starts CaiPiaoActivity with an explicit Intent,
 * and the cast requires the panel's context to be a BaseActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.CaiPiaoActivity;

class OpenLotteryListener implements ViewClickListener {
   final BasketballPanel panel;

   OpenLotteryListener(BasketballPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.panel.getContext(), CaiPiaoActivity.class);
      ((BaseActivity)this.panel.getContext()).startActivity(intent);
   }
}
