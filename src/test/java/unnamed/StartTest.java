/*
 * Starts Welcome under Robolectric, runs the main looper for five seconds, follows to the next
 * activity, and checks that it is MainActivity with a panel showing a given team name and five
 * expected tab labels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.Welcome;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity, its splash, then the main screen with the tab bar and the live list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
   @Test
   public void launcherShowsSplashThenMainScreenWithTabsAndLiveList() {
      Welcome welcome = start(Welcome.class, new Intent(RuntimeEnvironment.getApplication(), Welcome.class));
      // Advances the paused main looper's clock by five seconds and runs each task posted within
      // that time, so any delayed hand-off from the splash fires before the next activity is read.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      Activity main = follow(welcome);
      assertEquals(MainActivity.class, main.getClass());
      waitFor(() -> mainPanel(main) != null && shows(mainPanel(main), "阿森纳"));
      MainPanel panel = mainPanel(main);
      System.out.println("Tabs: " + texts(panel.tabBar));
      System.out.println("Live list: " + texts(panel.livePanel));
      // containsAll checks only that these five labels appear; it checks neither their order nor
      // any further tabs.
      assertTrue(texts(panel.tabBar).containsAll(java.util.List.of("篮球", "比分", "指数", "关注", "更多")));
   }
}
