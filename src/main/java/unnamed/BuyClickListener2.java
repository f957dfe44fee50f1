/*
 * Handles the prompt's neutral button by opening a fixed web address through an ACTION_VIEW
 * intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevia.live.activity.MainActivity;

class BuyClickListener2 implements DialogInterface.OnClickListener {

	final ActivationController owner;
	
BuyClickListener2(ActivationController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://wap.service.example/menu/gourl.jsp?id=36");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(it);
		// A MainActivity stays open behind the browser; any other host activity is finished once
		// the intent is sent.
		if(!(owner.activity instanceof MainActivity)) {
			owner.activity.finish();
		}
	}
}
