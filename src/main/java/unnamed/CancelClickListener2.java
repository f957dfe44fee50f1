/*
 * Handles the prompt's negative button: closes the dialog and, unless the host activity is a
 * MainActivity, finishes that activity too.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrevia.live.activity.MainActivity;

class CancelClickListener2 implements DialogInterface.OnClickListener {

	final ActivationController owner;
	
	CancelClickListener2(ActivationController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(!(owner.activity instanceof MainActivity)) {
			owner.activity.finish();
		}
	}
}
