package unnamed;

import android.view.View;

/**
 * Back button: leaves the category and returns to the category grid.
 */
class RefreshClickListener2 implements ViewClickListener {
    RefreshClickListener2(final CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.refresh();
    }

    final CategoryPanel panel;

}
