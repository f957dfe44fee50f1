/*
 * Touch handler for the date panel's league cells. It shows the green box drawable while pressed
 * and the white box otherwise. On release it returns the tagged league as the activity's result.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

class LeagueDateItemTouchListener implements View.OnTouchListener {
    LeagueDateItemTouchListener(final LeagueDatePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            v.setBackgroundResource(R.drawable.green_box);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.TRANSPARENT);
            v.setBackgroundResource(R.drawable.white_box);

            // The tag is the FootballLeague that addItem set on this cell.
            FootballLeague league = (FootballLeague) v.getTag();

            LeagueDatePanel.selectLeague(this.panel, league);
        }
        else {
            v.setBackgroundColor(Color.TRANSPARENT);
            v.setBackgroundResource(R.drawable.white_box);
        }

        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    final LeagueDatePanel panel;

}
