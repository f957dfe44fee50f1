/*
 * Back button handler for the league date panel; a click finishes the activity that hosts the
 * panel, closing the screen.
 */
package unnamed;

import android.view.View;

class FinishClickListener implements ViewClickListener {
    FinishClickListener(final LeagueDatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.getActivity().finish();
    }

    final LeagueDatePanel panel;

}
