/*
 * Down and move show title_button_selected, and up restores title_button_normal and calls the
 * button's listener when one is set. Other actions leave the background as it is. Every event is
 * consumed, so clicks reach only listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.elrevia.live.activity.R;

class TitleTextButtonTouchListener implements OnTouchListener {

	final TitleTextButton button;

	TitleTextButtonTouchListener(TitleTextButton button) {
		this.button = button;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			button.setBackgroundResource(R.drawable.title_button_selected);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			button.setBackgroundResource(R.drawable.title_button_normal);
			if(button.listener != null)
				button.listener.onClick(v);		
		}
		return true;
	}
}
