/*
 * The reply dialog's cancel button closes the dialog and sends nothing; the panel reference is
 * kept but never read.
 */
package unnamed;

import android.content.DialogInterface;

final class ReplyCancelClickListener implements DialogInterface.OnClickListener {
    
	final MessagePanel panel;
	
	ReplyCancelClickListener(MessagePanel panel) {
		this.panel = panel;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
    
}
