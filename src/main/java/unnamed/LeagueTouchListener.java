/*
 * Gives each league cell pressed feedback and, on release, fires selection through
 * LeagueListView.onLeagueSelected with the League from the view's tag.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

class LeagueTouchListener implements View.OnTouchListener {

	final LeagueListView owner;

	LeagueTouchListener(LeagueListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundColor(Color.GREEN);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(0);
			v.setBackgroundResource(R.drawable.white_box);
			League league = (League) v.getTag();
			owner.onLeagueSelected(league);
		} else {
			v.setBackgroundColor(0);
			v.setBackgroundResource(R.drawable.white_box);
		}
		// Consuming every event, the down included, keeps the following move and up events coming
		// to this view.
		return true;
	}
}
