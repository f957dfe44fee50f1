/*
 * Gives a match header row a pressed background on down and move, and restores it on any other
 * action. On up it also opens the detail screen for the FootballMatch held in the view's tag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

class HighlightTouchListener implements View.OnTouchListener {
    final MatchListAdapter adapter;

    HighlightTouchListener(MatchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.show_label_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.show_label);
            adapter.showDetail((FootballMatch) v.getTag());
        } else {
            v.setBackgroundResource(R.drawable.show_label);
        }
        // Consuming every event keeps the whole gesture coming to this listener and stops the
        // view's own click handling.
        return true;
    }

}
