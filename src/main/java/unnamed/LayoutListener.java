/*
 * Runnable that records the target view's size as the activity's screen size, then calls
 * initContent. On SDK 15 and later the height is used as is; earlier it subtracts the top of the
 * visible display frame, e.g. 800 minus 25 gives 775.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.elrevia.live.activity.BaseActivity;

public class LayoutListener implements Runnable {
   final BaseActivity activity;
   private final View target;

   public LayoutListener(BaseActivity activity, View target) {
      this.activity = activity;
      this.target = target;
   }

   @Override
   public void run() {
      Rect frame = new Rect();
      this.activity.getWindow().findViewById(android.R.id.content).getWindowVisibleDisplayFrame(frame);
      BaseActivity.setScreenWidth(this.activity, this.target.getWidth());
      if(Build.VERSION.SDK_INT >= 15) {
         BaseActivity.setScreenHeight(this.activity, this.target.getHeight());
      } else {
         BaseActivity.setScreenHeight(this.activity, this.target.getHeight() - frame.top);
      }

      this.activity.initContent();
   }
}
