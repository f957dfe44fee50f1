/*
 * Handles the fatal-error alert's button by finishing the host activity, except a MainActivity,
 * which only sees the alert close.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrevia.live.activity.MainActivity;

class ExitClickListener2 implements DialogInterface.OnClickListener {
	
	final ActivationController owner;
	
ExitClickListener2(ActivationController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!(owner.activity instanceof MainActivity)) {
			owner.activity.finish();
		}
	}
}
