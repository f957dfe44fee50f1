/*
 * Runnable for the Welcome screen: opens MainActivity, then finishes Welcome so that going back
 * does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.Welcome;

public class WelcomeRedirect implements Runnable {
	final Welcome welcome;
	public WelcomeRedirect(Welcome p) {
		this.welcome = p;
	}
	@Override
	public void run() {
		welcome.startActivity(new Intent(welcome, MainActivity.class));
		welcome.finish();
	}
}
