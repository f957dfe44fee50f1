/*
 * Touch handler on the article's review-count label. It turns the label red while pressed and, on
 * release, turns it back to dark green and opens ReviewActivity with the article id as "pid".
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.ReviewActivity;

class ReviewTouchListener implements View.OnTouchListener {
    final ArticleDetailView panel;

    ReviewTouchListener(ArticleDetailView p) {
        this.panel = p;
    }

    public boolean onTouch(View v, MotionEvent m) {
        TextView tv = (TextView) v;
        // The text is red while pressed.
        if (m.getAction() == MotionEvent.ACTION_DOWN || m.getAction() == MotionEvent.ACTION_MOVE) {
            tv.setTextColor(Color.RED);
        } else if (m.getAction() == MotionEvent.ACTION_UP) {
            tv.setTextColor(Color.rgb(0, 97, 0));
            Intent intent = new Intent();
            intent.setClass(this.panel.getContext(), ReviewActivity.class);
            // The id is read at release time, so it is the id of whatever article the panel holds
            // at that moment.
            intent.putExtra("pid", this.panel.article.id);
            this.panel.getContext().startActivity(intent);
        } else if (m.getAction() == MotionEvent.ACTION_OUTSIDE || m.getAction() == MotionEvent.ACTION_CANCEL) {
            // Outside or cancel, e.g. when a scroll takes the gesture.
            tv.setTextColor(Color.rgb(0, 97, 0));
        }
        // Consuming the down event is what keeps the rest of the gesture, including the release,
        // coming to this listener.
        return true;
    }
}
