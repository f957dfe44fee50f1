/*
 * Touch handler for company grid tiles. Down and move show the green box; release restores white
 * and selects the StringPair stored in the view's tag. Any other action, such as cancel, just
 * restores white.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

final class ItemTouchListener implements View.OnTouchListener {
	
	final CompanyPanel panel;
	
	ItemTouchListener(CompanyPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			view.setBackgroundResource(R.drawable.green_box);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.white_box);
			final StringPair company = (StringPair) view.getTag();
			this.panel.selectCompany(company);
		} else {
			view.setBackgroundResource(R.drawable.white_box);
		}
		// Consuming every event keeps the tile receiving the gesture through to release.
		return true;
	}
	
}
