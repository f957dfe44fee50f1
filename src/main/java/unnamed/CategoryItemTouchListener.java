/*
 * Touch handler for each category cell. It paints the cell green while pressed and white
 * otherwise. On release it saves the chosen category in GlobalConfig and opens that category's
 * post list in the panel.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class CategoryItemTouchListener implements View.OnTouchListener {
    CategoryItemTouchListener(final CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE both keep the highlight, so the cell stays green while the finger moves
        // over it.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            v.setBackgroundColor(Color.GREEN);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.WHITE);

            CodeText category = (CodeText) v.getTag();

            this.panel.contentLayout.removeAllViews();

            // Saving the category here means the panel's constructor reopens it next time, because
            // it loads a category whenever userType is nonzero.
            GlobalConfig.userType = category.code;
            GlobalConfig.userToken = category.text;
            GlobalConfig.saveConfig();

            CategoryPanel.openCategory(this.panel, category);
        }
        else {
            v.setBackgroundColor(Color.WHITE);
        }

        // Returning true consumes each event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    final CategoryPanel panel;

}
