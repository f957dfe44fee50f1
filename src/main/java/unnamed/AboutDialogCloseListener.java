/*
 * Closes the about dialog when its confirm button is pressed, by cancelling it. The stored panel
 * is not used here.
 */
package unnamed;

import android.content.DialogInterface;

class AboutDialogCloseListener implements DialogInterface.OnClickListener {
	final MorePanel panel;

	AboutDialogCloseListener(MorePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
