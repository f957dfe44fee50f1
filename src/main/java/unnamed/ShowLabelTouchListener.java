/*
 * Press feedback for the match strip in GameListAdapter rows. Down and move show show_label_on,
 * and every other action, including up and cancel, restores show_label. All events are consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.elrevia.live.activity.R;

class ShowLabelTouchListener implements OnTouchListener {

	final GameListAdapter adapter;

	ShowLabelTouchListener(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			v.setBackgroundResource(R.drawable.show_label_on);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			v.setBackgroundResource(R.drawable.show_label);
		}else{
			v.setBackgroundResource(R.drawable.show_label);
		}
		return true;
	}
}
