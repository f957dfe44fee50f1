package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch handler of a group of SelectableButtons: on ACTION_UP the touched one becomes the
 * only active button and the panel switches to its key.
 */
class GroupButtonTouchListener implements View.OnTouchListener {
	final TitledPanel panel;
	final ViewGroup group;

	public GroupButtonTouchListener(TitledPanel panel, ViewGroup group) {
		this.panel = panel;
		this.group = group;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child instanceof SelectableButton) {
					((SelectableButton) child).setActive(false);
				}
			}
			((SelectableButton) v).setActive(true);
			panel.handleSubtitle(((SelectableButton) v).key);
		}
		return true;
	}
}
