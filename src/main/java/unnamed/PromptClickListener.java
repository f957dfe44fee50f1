/*
 * Handles the button of a showMessage alert by posting message 4, which makes the handler show the
 * activation prompt again.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

class PromptClickListener implements DialogInterface.OnClickListener {
	
	final ActivationController owner;
	
	PromptClickListener(ActivationController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 4;
		owner.sendMessage(msg);
	}
}
