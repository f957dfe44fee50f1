/*
 * Sends a click on MyMatchPanel's empty button to showEmptyDialog, which asks for confirmation
 * before anything is cleared.
 */
package unnamed;

import android.view.View;

class EmptyViewClickListener implements ViewClickListener {
	final MyMatchPanel emptyView;

	EmptyViewClickListener(MyMatchPanel emptyView) {
		this.emptyView = emptyView;
	}

	@Override
	public void onClick(View v) {
		emptyView.showEmptyDialog();
	}
}
