package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevia.live.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Runs the app as Android starts it, against the stand-in server of stubs/. */
public abstract class AppTest {
   protected StandInServer.Store store;
   private final List<ActivityController<?>> started = new ArrayList<>();

   @Before
   public void startStandIn() throws Exception {
      store = StandInServer.start("stubs/data.txt", 80);
      GlobalConfig.userId = 0;
      GlobalConfig.userName = null;
      GlobalConfig.userType = 0;
      GlobalConfig.userToken = null;
      GlobalConfig.serverMode = 0;
      GlobalConfig.serverAddress = null;
      GlobalConfig.sortMode = 0;
      GlobalConfig.defaultMode = 0;
      GlobalConfig.defaultStatus = 0;
      GlobalConfig.loggedIn = false;
      GlobalConfig.dataDir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
   }

   @After
   public void stopActivities() {
      for (ActivityController<?> c : started) {
         try {
            c.pause().stop().destroy();
         } catch (RuntimeException ignored) {
            // already destroyed by the test
         }
      }
      idle();
   }

   /** Saves settings into config.ini as the Settings screen does, so the next start reads them. */
   protected static void saveSettings(long stateRefreshMillis, long myMatchRefreshMillis) {
      GlobalConfig.refreshMillis = stateRefreshMillis;
      GlobalConfig.matchPollInterval = myMatchRefreshMillis;
      GlobalConfig.saveConfig();
   }

   /** The log-in dialog, as a guest opens it from the 关注 tab once the start has handed out the guest id. */
   protected static AlertDialog loginDialog(MainActivity main) {
      waitFor(() -> GlobalConfig.userId < 0);
      chooseTab(main, "myset");
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   /** Types into the log-in form and presses its log-in button; returns the dialog that answers. */
   protected static AlertDialog login(AlertDialog dialog, String id, String password) {
      LoginFormView form = (LoginFormView) shadowOf(dialog).getView();
      ((EditText) findView(form, EditText.class)).setText(id);
      ((EditText) form.getChildAt(3)).setText(password);
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The progress dialog shown while the log-in runs is an AlertDialog too: the answer comes after it.
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()
            && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   /** Logs in through the given log-in dialog with an account registered just now at the stand-in; returns its id. */
   protected static int loginAsNewUser(AlertDialog dialog) {
      String name = "fan" + System.nanoTime();
      standIn("/odds/savereg.jsp", "name=" + name + "&pwd=pw");
      login(dialog, name, "pw");
      return GlobalConfig.userId;
   }

   protected <T extends Activity> T start(Class<T> type, Intent intent) {
      ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
      started.add(c);
      idle();
      return c.get();
   }

   /** Starts the activity that the given one asked Android to start. */
   protected Activity follow(Activity from) {
      Intent next = waitStarted(from);
      try {
         return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
      } catch (ClassNotFoundException e) {
         throw new AssertionError(e);
      }
   }

   protected MainActivity startMain() {
      MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
      waitFor(() -> mainPanel(main) != null);
      return main;
   }

   protected static MainPanel mainPanel(Activity a) {
      ViewGroup content = a.findViewById(android.R.id.content);
      return content.getChildCount() > 0 && content.getChildAt(0) instanceof MainPanel ? (MainPanel) content.getChildAt(0) : null;
   }

   protected static View content(Activity a) {
      return a.findViewById(android.R.id.content);
   }

   protected static android.widget.ListView findList(View v) {
      return (android.widget.ListView) findView(v, android.widget.ListView.class);
   }

   /** Touches a tab of the main screen's tab bar. */
   protected static void chooseTab(MainActivity main, String key) {
      touch(viewOfTab(mainPanel(main).tabBar, key));
   }

   private static View viewOfTab(ViewGroup bar, String key) {
      for (int i = 0; i < bar.getChildCount(); i++) {
         if (bar.getChildAt(i) instanceof IconLabelView && key.equals(((IconLabelView) bar.getChildAt(i)).key)) {
            return bar.getChildAt(i);
         }
      }
      throw new AssertionError("no tab " + key);
   }

   /** Touches the 关注 tab of a logged-in user and waits for its starred matches. */
   protected static MyMatchPanel myMatches(MainActivity main) {
      chooseTab(main, "myset");
      MyMatchPanel mine = mainPanel(main).myMatchPanel;
      waitFor(() -> mine != null && mine.listView.getAdapter().getCount() > 0);
      return mine;
   }

   /** Touches the main screen's More tab and waits for its rows. */
   protected static MorePanel more(MainActivity main) {
      chooseTab(main, "more");
      MorePanel more = (MorePanel) findView(mainPanel(main), MorePanel.class);
      waitFor(() -> more.listView != null && more.listView.getAdapter().getCount() > 0);
      return more;
   }

   /** Taps the More row whose key is given. */
   protected static void chooseItem(MorePanel more, String key) {
      android.widget.ListView list = more.listView;
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         if (key.equals(((CaiPiaoItem) list.getAdapter().getItem(i)).getSubtitle())) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            idle();
            return;
         }
      }
      throw new AssertionError("no item " + key);
   }

   /** The first view of the given kind, e.g. the title bar's reload image. */
   protected static View findView(View v, Class<?> type) {
      if (type.isInstance(v)) return v;
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findView(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
         }
      }
      return null;
   }

   /** Calls the stand-in as another client would, e.g. another user sending a message. */
   protected static String standIn(String path, String form) {
      try {
         java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1" + path).openConnection();
         if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         }
         return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
      } catch (java.io.IOException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Runs the action while the stand-in answers nothing, as on a slow network; the answers come after it.
    * False if the action itself waited for an answer.
    */
   protected boolean whileStandInStalls(Runnable action) {
      java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
      java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
      boolean[] waited = {false};
      Thread stall = new Thread(() -> {
         synchronized (store) {
            held.countDown();
            try {
               waited[0] = !done.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
               waited[0] = true;
            }
         }
      });
      stall.start();
      try {
         held.await();
         action.run();
         done.countDown();
         stall.join();
      } catch (InterruptedException e) {
         throw new AssertionError(e);
      }
      return !waited[0];
   }

   /** Every view of the given kind, in layout order. */
   protected static <T> List<T> all(View v, Class<T> type) {
      List<T> out = new ArrayList<>();
      if (type.isInstance(v)) out.add(type.cast(v));
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
      }
      return out;
   }

   /** Lets the app's threads and the main looper run for a while. */
   protected static void settle(long millis) {
      long end = System.currentTimeMillis() + millis;
      waitFor(() -> System.currentTimeMillis() > end);
   }

   protected static void idle() {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
   }

   /** The started activity's intent, once the app has asked for it. */
   protected static Intent waitStarted(Activity from) {
      Intent[] next = new Intent[1];
      waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
      return next[0];
   }

   /** The outermost view whose tag the test accepts, e.g. a list row tagged with its record. */
   protected static View tagged(View v, java.util.function.Predicate<Object> test) {
      if (v.getTag() != null && test.test(v.getTag())) return v;
      if (v instanceof ViewGroup) {
         ViewGroup g = (ViewGroup) v;
         for (int i = 0; i < g.getChildCount(); i++) {
            View found = tagged(g.getChildAt(i), test);
            if (found != null) return found;
         }
      }
      return null;
   }

   protected static View matchRow(View root, String mid) {
      return tagged(root, t -> t instanceof FootballMatch && ((FootballMatch) t).mid.equals(mid));
   }

   protected static void scrollToEnd(android.widget.ListView list) {
      list.setSelection(list.getAdapter().getCount() - 1);
      idle();
   }

   /** Scrolls to the end again as each page comes, as a reader would, until the condition holds. */
   protected static void scrollUntil(android.widget.ListView list, BooleanSupplier condition) {
      int[] rowsAtLastScroll = {-1};
      waitFor(() -> {
         if (condition.getAsBoolean()) return true;
         // Scrolls again only once the rows asked for by the last scroll have come.
         if (list.getAdapter().getCount() != rowsAtLastScroll[0]) {
            rowsAtLastScroll[0] = list.getAdapter().getCount();
            scrollToEnd(list);
         }
         return condition.getAsBoolean();
      });
   }

   /** Chooses an options-menu item by its title, as a tap on it would. */
   protected static void chooseOption(Activity a, String title) {
      org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(a);
      a.onPrepareOptionsMenu(menu);
      for (int i = 0; i < menu.size(); i++) {
         if (menu.getItem(i).getTitle().toString().equals(title)) {
            a.onOptionsItemSelected(menu.getItem(i));
            idle();
            return;
         }
      }
      throw new AssertionError("no menu item " + title);
   }

   /** Idles the main looper until the condition holds, while the app's threads talk to the stand-in. */
   protected static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 30000;
      while (true) {
         idle();
         if (condition.getAsBoolean()) return;
         if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
         try {
            Thread.sleep(50);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
   }

   protected static List<String> texts(View v) {
      List<String> out = new ArrayList<>();
      collect(v, out);
      return out;
   }

   private static void collect(View v, List<String> out) {
      if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
         out.add(((TextView) v).getText().toString());
      }
      if (v instanceof ViewGroup) {
         ViewGroup g = (ViewGroup) v;
         for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
      }
   }

   protected static boolean shows(View v, String text) {
      for (String t : texts(v)) {
         if (t.contains(text)) return true;
      }
      return false;
   }

   protected static TextView findText(View v, String text) {
      return textView(v, t -> t.equals(text));
   }

   protected static TextView containing(View v, String text) {
      return textView(v, t -> t.contains(text));
   }

   private static TextView textView(View v, java.util.function.Predicate<String> test) {
      if (v instanceof TextView && test.test(((TextView) v).getText().toString())) return (TextView) v;
      if (v instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
         }
      }
      return null;
   }

   /** A finger touching the view: down, then up, as the app's touch listeners expect. */
   protected static void touch(View v) {
      long t = SystemClock.uptimeMillis();
      // As on a screen, the innermost view that takes the DOWN also gets the UP.
      while (!v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
         v = (View) v.getParent();
      }
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
      idle();
   }
}
