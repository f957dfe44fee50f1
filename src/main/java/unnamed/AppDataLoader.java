/*
 * A Runnable that fetches ad parameters through WapApiClient into GlobalConfig.loginState, then
 * notifies MainActivity with message what 2.
 */
package unnamed;

import android.os.Message;

import com.elrevia.live.activity.MainActivity;

public class AppDataLoader implements Runnable {

	final MainActivity activity;

	public AppDataLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WapApiClient client = new WapApiClient(activity);
		GlobalConfig.loginState = client.fetchAdParams();
		Message msg = new Message();
		// app data loaded
		msg.what = 2;
		activity.sendMessage(msg);
	}

}
