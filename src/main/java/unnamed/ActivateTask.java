/*
 * Worker-thread body that only posts message 5, so verifyActivation runs on the handler's thread.
 */
package unnamed;

import android.os.Message;

class ActivateTask implements Runnable {

	final ActivationController owner;
	
	ActivateTask(ActivationController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 5;
		owner.sendMessage(msg);
	}
}
