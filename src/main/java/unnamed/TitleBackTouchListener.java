/*
 * Down and move show title_back_selected, and up restores title_back_normal and calls the button's
 * listener when one is set. Other actions leave the background as it is. All events are consumed,
 * so clicks reach only listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.elrevia.live.activity.R;

class TitleBackTouchListener implements OnTouchListener {

	final TitleBackTextView button;

	TitleBackTouchListener(TitleBackTextView button) {
		this.button = button;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			button.setBackgroundResource(R.drawable.title_back_selected);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			button.setBackgroundResource(R.drawable.title_back_normal);
			if(button.listener != null)
				button.listener.onClick(v);		
		}
		return true;
	}
}
