package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handler for a list item: text turns red while pressed and blue on release, and releasing
 * opens the item's page.
 */
class ItemTouchListener2 implements View.OnTouchListener {
    final MatchPanel2 page;

    ItemTouchListener2(MatchPanel2 p) {
        this.page = p;
    }

    public boolean onTouch(View v, MotionEvent me) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so the text stays red while the finger is
        // down or moving.
        if (me.getAction() == 0 || me.getAction() == 2) {
            ((TextView) v).setTextColor(Color.RED);
        } else if (me.getAction() == 1) {
            ((TextView) v).setTextColor(Color.BLUE);
            // The view's tag must hold a CaiPiaoItem, or this cast throws.
            this.page.openWebPage((CaiPiaoItem) v.getTag());
        } else if (me.getAction() == 3) {
            // 3 is ACTION_CANCEL, e.g. the list starts scrolling: the text goes back to normal.
            ((TextView) v).setTextColor(Color.BLUE);
        } else {
            ((TextView) v).setTextColor(Color.RED);
        }
        // Returning true consumes every touch event, so no separate click listener on this view
        // will fire.
        return true;
    }
}
