/*
 * Negative-button handler of the feedback dialog. It dismisses and then cancels the dialog and
 * does not touch the panel.
 */
package unnamed;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnClickListener {
	final MorePanel panel;

	FeedbackCancelListener(MorePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		dialog.cancel();
	}

}
