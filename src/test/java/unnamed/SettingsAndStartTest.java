/*
 * Covers start-up and settings of the app under Robolectric: the splash activity, the loading
 * screen's back and menu, saving settings, the goal-sound menu items, the exit dialog, the version
 * check, and a first start that receives a temporary id and asks for a shortcut. Several tests
 * overwrite GlobalConfig fields and then call loadConfig, so the assertions prove that values come
 * from saved storage rather than memory. Changes to the shared store are undone in finally blocks
 * so that later tests see the usual release.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.Spinner;

import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.SystemConfig;
import com.elrevia.live.activity.WebActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, the options menu's sound and exit items, and what a start does: version check, temporary id, ad parameters, shortcut. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndStartTest extends AppTest {
   @Test
   public void theSplashIsCreatedAsAnActivityAndBackOrMenuOnTheLoadingScreenKeepItLoading() {
      List<Activity> created = new java.util.ArrayList<>();
      // Records every activity created through the lifecycle, so the test can show that Welcome
      // was created as a real activity.
      RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
         public void onActivityCreated(Activity a, android.os.Bundle state) { created.add(a); }
         public void onActivityStarted(Activity a) { }
         public void onActivityResumed(Activity a) { }
         public void onActivityPaused(Activity a) { }
         public void onActivityStopped(Activity a) { }
         public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
         public void onActivityDestroyed(Activity a) { }
      });
      Activity welcome = start(com.elrevia.live.activity.Welcome.class, new Intent(RuntimeEnvironment.getApplication(), com.elrevia.live.activity.Welcome.class));
      assertTrue(created.contains(welcome));

      MainActivity[] main = new MainActivity[1];
      // While loading is stalled, back (finish) is pressed and the options menu must refuse to
      // open; once loading resumes, the main panel must still appear.
      assertTrue(whileStandInStalls(() -> {
         main[0] = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
         // Back finishes the activity, as it does on the platforms the app was made for.
         main[0].finish();
         assertFalse(main[0].onPrepareOptionsMenu(new org.robolectric.fakes.RoboMenu(main[0])));
      }));
      waitFor(() -> mainPanel(main[0]) != null);
   }

   @Test
   public void settingsAreSavedAndStillSetAfterARestartAndTheLanguageChangesTheTexts() {
      MainActivity main = startMain();
      chooseOption(main, "常用配置");
      Intent intent = waitStarted(main);
      assertEquals(SystemConfig.class.getName(), intent.getComponent().getClassName());
      Activity settings = start(SystemConfig.class, intent);
      List<Spinner> spinners = all(content(settings), Spinner.class);
      // Each of the six spinners is set by position; the values read back after loadConfig below
      // are what these positions save.
      spinners.get(0).setSelection(2);
      spinners.get(1).setSelection(0);
      spinners.get(2).setSelection(5);
      spinners.get(3).setSelection(1);
      spinners.get(4).setSelection(6);
      spinners.get(5).setSelection(1);
      touch(findText(content(settings), "保存"));
      AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
      // The language was changed, so saving shows a restart notice; confirming it closes the
      // settings screen.
      assertEquals("Language change, need to restart to take effect", shadowOf(done).getMessage().toString());
      done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertTrue(settings.isFinishing());

      // Each field is first set to a wrong value, so loadConfig must restore the saved ones.
      GlobalConfig.serverMode = 0;
      GlobalConfig.refreshMillis = 1;
      GlobalConfig.matchPollInterval = 1;
      GlobalConfig.pageSize = 1;
      GlobalConfig.listPollSeconds = 1;
      GlobalConfig.firstRun = true;
      GlobalConfig.loadConfig();
      assertEquals(2, GlobalConfig.serverMode);
      assertEquals(10000, GlobalConfig.refreshMillis);
      assertEquals(60000, GlobalConfig.matchPollInterval);
      assertEquals(3, GlobalConfig.pageSize);
      assertEquals(60, GlobalConfig.listPollSeconds);
      assertFalse(GlobalConfig.firstRun);

      MainActivity restarted = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
      // The restarted activity uses the saved language: English match names and English tab
      // labels.
      waitFor(() -> mainPanel(restarted) != null && shows(mainPanel(restarted), "Arsenal"));
      assertTrue(texts(mainPanel(restarted).tabBar).containsAll(List.of("BasketBall", "Scores", "Odds", "Concern", "More")));
   }

   @Test
   public void goalSoundItemsOfTheOptionsMenuSwitchTheSound() {
      MainActivity main = startMain();
      // The sound items are stored in the firstRun field: off sets it false, on sets it true.
      chooseOption(main, "关进球音");
      assertFalse(GlobalConfig.firstRun);
      chooseOption(main, "开进球音");
      assertTrue(GlobalConfig.firstRun);
      // Cleared in memory only; reloading brings back the saved true.
      GlobalConfig.firstRun = false;
      GlobalConfig.loadConfig();
      assertTrue(GlobalConfig.firstRun);
   }

   @Test
   public void exitAsksThenMinimiseGoesHomeAndExitSignsOff() {
      MainActivity main = startMain();
      waitFor(() -> GlobalConfig.userId < 0);
      int guest = GlobalConfig.userId;
      // Registers a stand-alone home activity so the home intent sent by minimise resolves to it.
      ResolveInfo home = new ResolveInfo();
      home.activityInfo = new ActivityInfo();
      home.activityInfo.packageName = "home.app";
      home.activityInfo.name = "home.app.Launcher";
      shadowOf(main.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
      chooseOption(main, "退出系统");
      AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
      // The neutral button minimises: the home launcher starts and the guest stays listed as
      // online.
      ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
      idle();
      assertEquals("home.app.Launcher", waitStarted(main).getComponent().getClassName());
      assertTrue(online(guest));

      SecurityManager before = System.getSecurityManager();
      boolean[] exited = new boolean[1];
      // Catches System.exit: checkExit records the call and throws so the test JVM keeps running,
      // and the empty checkPermission lets the old manager be restored in finally.
      System.setSecurityManager(new SecurityManager() {
         @Override
         public void checkPermission(java.security.Permission perm) {
         }

         @Override
         public void checkExit(int status) {
            exited[0] = true;
            throw new SecurityException("the test stops the exit");
         }
      });
      try {
         // Finishing the main activity raises the exit dialog; its positive button exits, and
         // afterwards the guest is gone from the online list.
         main.finish();
         AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
         exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
         waitFor(() -> exited[0]);
      } finally {
         System.setSecurityManager(before);
      }
      assertFalse(online(guest));
   }

   private static boolean online(int user) {
      // The trailing comma makes the match exact: for user 1, "\"userId\":1," does not match a row
      // for user 12.
      return standIn("/odds/json/online.jsp?pageno=1", null).contains("\"userId\":" + user + ",");
   }

   @Test
   public void newerVersionShowsBothVersionsAndNotesWithUpdateAndLater() {
      // Publishes a newer release with notes before the start; finally puts the earlier release
      // back for the other tests.
      store.release("Version 1.4.0 Build(20110520)", "新增篮球比分", false);
      try {
         MainActivity main = startMain();
         waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
         AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
         String message = shadowOf(dialog).getMessage().toString();
         // The dialog must name both the installed and the newer version and include the notes.
         assertTrue(message, message.contains("Version 1.3.0 Build(20110414)") && message.contains("Version 1.4.0 Build(20110520)")
               && message.contains("新增篮球比分"));
         // The positive button opens the update page in WebActivity; the negative one posts
         // notification 1002 instead.
         dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
         idle();
         Intent update = waitStarted(main);
         assertEquals(WebActivity.class.getName(), update.getComponent().getClassName());
         assertTrue(update.getStringExtra("url").startsWith("http://wap.elrevia.com/odds/update.jsp?&version="));
         dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
         idle();
         NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
         assertTrue(shadowOf(nm).getNotification(1002) != null);
      } finally {
         store.release("Version 1.3.0 Build(20110414)", "首个版本", false);
      }
   }

   @Test
   public void sameVersionShowsNothingAndAFirstStartGetsAnIdReadsAdsAndAsksForAShortcut() {
      GlobalConfig.lastDate = null;
      MainActivity main = startMain();
      // Start-up gives a first start a negative temporary id.
      waitFor(() -> GlobalConfig.userId < 0);
      int id = GlobalConfig.userId;
      // The test waits for defaultMode to become 3 and lets the main thread go idle, so any
      // version dialog would have appeared before it checks that there is none.
      waitFor(() -> GlobalConfig.defaultMode == 3);
      idle();
      assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
      assertEquals("", GlobalConfig.lastDate);
      assertEquals(0, GlobalConfig.loginState);
      // Clearing the id in memory and reloading proves that the temporary id was saved.
      GlobalConfig.userId = 0;
      GlobalConfig.loadConfig();
      assertEquals(id, GlobalConfig.userId);
      // Looks for the launcher's install-shortcut broadcast; get() throws if none was sent,
      // failing the test.
      Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
            .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
      // The shortcut must open MainActivity.
      Intent opens = shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT");
      assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
      assertTrue(GlobalConfig.loggedIn);
   }
}
