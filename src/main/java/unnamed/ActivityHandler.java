/*
 * Routes every message this Handler receives to handleMessage on the BaseActivity it was built
 * with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

public class ActivityHandler extends Handler {
	final BaseActivity activity;
	public ActivityHandler(BaseActivity m){
		this.activity=m;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
