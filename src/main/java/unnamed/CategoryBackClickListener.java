/*
 * Click handler for the category panel's back button; a click returns the panel to its category
 * grid through refresh.
 */
package unnamed;

import android.view.View;

class CategoryBackClickListener implements ViewClickListener {
    CategoryBackClickListener(final CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.refresh();
    }

    final CategoryPanel panel;

}
