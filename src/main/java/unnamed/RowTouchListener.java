/*
 * Gives a match row pressed feedback and opens the match when the finger lifts, using the
 * FootballMatch stored in the row's tag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrevia.live.activity.R;

class RowTouchListener implements View.OnTouchListener {
    final MatchAdapter owner;

    RowTouchListener(MatchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Down and move show the pressed background. Up restores it and opens the match, even
        // after a move. Any other action, such as a cancel, only restores it. Returning true means
        // no separate click event follows.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.show_label_on);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.show_label);
            owner.openMatch((FootballMatch) v.getTag());
        } else {
            v.setBackgroundResource(R.drawable.show_label);
        }
        //返回true,消费该触摸事件.
        return true;
    }
}
