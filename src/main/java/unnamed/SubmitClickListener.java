/*
 * Handles the prompt's positive button: it hides the soft keyboard, then posts message 6 with the
 * typed code, which the handler passes to startActivation.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SubmitClickListener implements DialogInterface.OnClickListener {

final ActivationController owner;
	
	SubmitClickListener(ActivationController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which) {
		InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.inputView.getInput().getWindowToken(),
				0);
		Message msg = new Message();
		msg.what = 6;
		// The userAccount key must match the one ActivationHandler reads for message 6.
		Bundle data = new Bundle();
		data.putString("userAccount", owner.inputView.getInputText());
		msg.setData(data);
		owner.sendMessage(msg);
	}	
}
