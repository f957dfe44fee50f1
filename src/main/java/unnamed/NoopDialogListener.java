/*
 * Cancel handler for MyMatchPanel's empty-list dialog. It does nothing, and the dialog closes
 * through the platform's default button behavior.
 */
package unnamed;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final MyMatchPanel panel;

	NoopDialogListener(MyMatchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
