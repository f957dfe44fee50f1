/*
 * Dispatches the activation messages on the handler's thread: 4 reshows the prompt, 5 runs
 * verifyActivation, 6 starts activation with the userAccount text, 7 shows errorMessage, and 8
 * shows a fatal error or sends message 1000 to the activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ActivationHandler extends Handler {
	
	final ActivationController owner;
	
	ActivationHandler(ActivationController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			owner.promptDialog.show();
		} else if (msg.what == 5) {
			owner.verifyActivation();
		} else if (msg.what == 6) {
			Bundle data = msg.getData();
			String userAccount = data.getString("userAccount");
			owner.startActivation(userAccount);
		} else if (msg.what == 7) {
			// Messages 7 and 8 assume startActivation has already created progressDialog.
			owner.progressDialog.dismiss();
			Bundle data = msg.getData();
			String errorMessage = data.getString("errorMessage");
			owner.showMessage(errorMessage);
		} else if (msg.what == 8) {
			owner.progressDialog.dismiss();
			// flag 1 means the activation code is locked
			if (GlobalConfig.sortMode == 1) {
					owner.showFatalError("\u60a8\u7684\u6fc0\u6d3b\u7801\u5df2\u7ecf\u88ab\u9501\u5b9a");
			} else {
				Message m = new Message();
				m.what = 1000;
				owner.activity.sendMessage(m);
			}
		}
	}
}
