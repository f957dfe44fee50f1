/*
 * Press feedback for a PressableImageView. Down or move shows pressedRes, up restores normalRes
 * and calls the view's ViewClickListener when one is set, and cancel restores normalRes.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PressableImageTouchListener implements OnTouchListener {

	final PressableImageView target;

	PressableImageTouchListener(PressableImageView target) {
		this.target = target;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			target.setImageResource(target.pressedRes);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			target.setImageResource(target.normalRes);
			if(target.listener != null)
				target.listener.onClick(v);		
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			target.setImageResource(target.normalRes);
		}
		// Returning true consumes every event, so the view's own click handling never runs and
		// clicks arrive only through listener.
		return true;
	}
}
