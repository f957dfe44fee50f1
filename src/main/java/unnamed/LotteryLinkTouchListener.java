package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handler for a list item: text turns red while pressed and blue on release, and releasing
 * opens the item's page.
 */
class LotteryLinkTouchListener implements View.OnTouchListener {
    final MatchDetailPanel page;

    LotteryLinkTouchListener(MatchDetailPanel p) {
        this.page = p;
    }

    public boolean onTouch(View v, MotionEvent me) {
        // The text stays red while the finger is down or moving.
        if (me.getAction() == MotionEvent.ACTION_DOWN || me.getAction() == MotionEvent.ACTION_MOVE) {
            ((TextView) v).setTextColor(Color.RED);
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            ((TextView) v).setTextColor(Color.BLUE);
            // The view's tag must hold a CaiPiaoItem, or this cast throws.
            this.page.openWebPage((CaiPiaoItem) v.getTag());
        } else if (me.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel, e.g. when the list starts scrolling, puts the text back to normal.
            ((TextView) v).setTextColor(Color.BLUE);
        } else {
            ((TextView) v).setTextColor(Color.RED);
        }
        // Returning true consumes every touch event, so no separate click listener on this view
        // will fire.
        return true;
    }
}
