package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The basketball tab: today's list, paging, live poll, date and league picker, refresh, star, links. */
@RunWith(RobolectricTestRunner.class)
public class BasketballTabTest extends AppTest {
   /**
    * Opens the tab and returns only once the adapter has rows and the panel contains a ListView.
    */
   private BasketballPanel bast(MainActivity main) {
      chooseTab(main, "bast");
      BasketballPanel bast = mainPanel(main).basketballPanel;
      waitFor(() -> bast.adapter.getCount() > 0 && findList(bast) != null);
      return bast;
   }

   /**
    * Returns the parent of the first view tagged with the match whose matchId is mid.
    */
   private static View row(BasketballPanel bast, String mid) {
      // The team line and the white box below it are both tagged; the row holds the two.
      return (View) tagged(findList(bast), t -> t instanceof BasketballMatch && ((BasketballMatch) t).matchId.equals(mid)).getParent();
   }

   @Test
   public void tabListsTodaysMatchesOfTheDefaultLeagueAndPagesOn() {
      BasketballPanel bast = bast(startMain());
      assertEquals(5, bast.adapter.getCount());
      assertTrue(shows(bast, "湖人") && shows(bast, "凯尔特人"));
      // Scrolls to the end each time new rows arrive, until a second page brings the count from 5
      // to 6.
      scrollUntil(findList(bast), () -> bast.adapter.getCount() == 6);
      // Every row, including the one from the second page, belongs to the default league NBA.
      for (int i = 0; i < 6; i++) {
         assertEquals("NBA", ((BasketballMatch) bast.adapter.getItem(i)).title);
      }
   }

   @Test
   public void livePollUpdatesQuarterScoresInPlace() {
      // Saves refreshMillis 30000 and matchPollInterval 300 before startMain, so the start reads
      // these intervals.
      saveSettings(30000, 300);
      BasketballPanel bast = bast(startMain());
      BasketballMatch lakers = bast.adapter.findItem("2001");
      String[] q3 = lakers.quarter3.split("-");
      // Worked example: a quarter3 of "20-18" gives "23-18", matching recordBasket's 3 points for
      // the first side and 0 for the second.
      String after = (Integer.parseInt(q3[0]) + 3) + "-" + q3[1];
      store.recordBasket("2001", 3, 0);
      // Waits for both the model and the shown row, since either can lag behind the other.
      waitFor(() -> after.equals(bast.adapter.findItem("2001").quarter3) && shows(row(bast, "2001"), after));
      // The adapter's entry for 2001 still equals the one read before the update.
      assertEquals(lakers, bast.adapter.findItem("2001"));
   }

   @Test
   public void pickerOfDatesAndLeaguesFiltersTheList() {
      BasketballPanel bast = bast(startMain());
      TextView byLeague = findText(bast, "按联赛");
      // Touches the league button only after it is shown.
      waitFor(() -> byLeague.getVisibility() == View.VISIBLE);
      touch(byLeague);
      AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
      View pickerView = shadowOf(picker).getView();
      // Picking this entry should leave a single match, with its home team shown and its time and
      // league as the title.
      touch(findText(pickerView, "19:35开赛"));
      waitFor(() -> bast.adapter.getCount() == 1);
      assertEquals("广东", ((BasketballMatch) bast.adapter.getItem(0)).homeTeam);
      assertEquals("19:35CBA", bast.titleView.getText().toString());
   }

   @Test
   public void refreshLoadsTheListAgain() {
      BasketballPanel bast = bast(startMain());
      String[] q1 = bast.adapter.findItem("2003").quarter1.split("-");
      // Worked example: "25-30" becomes "25-32", from recordBasket's 0 and 2.
      String after = q1[0] + "-" + (Integer.parseInt(q1[1]) + 2);
      store.recordBasket("2003", 0, 2);
      touch(findText(bast, "刷新"));
      // A refresh restores all five rows, carries the new score, and resets the title.
      waitFor(() -> bast.adapter.getCount() == 5 && after.equals(bast.adapter.findItem("2003").quarter1));
      assertEquals("全部联赛", bast.titleView.getText().toString());
   }

   @Test
   public void starAsksAGuestToLogInAndTogglesAfterTheLogIn() {
      MainActivity main = startMain();
      BasketballPanel bast = bast(main);
      // Waits for the guest id, which is negative, so the click counts as a guest's.
      waitFor(() -> GlobalConfig.userId < 0);
      ImageView star = (ImageView) tagged(row(bast, "2001"), t -> t instanceof Boolean);
      star.performClick();
      AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("登录", shadowOf(login).getTitle().toString());
      // A guest's click only opens the log-in dialog and leaves the star untouched.
      assertEquals(Boolean.FALSE, star.getTag());
      loginAsNewUser(login);
      star.performClick();
      assertEquals(Boolean.TRUE, star.getTag());
      assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());
      assertTrue(bast.adapter.findItem("2001").starred);
   }

   @Test
   public void noticeLinkOpensTheBrowser() {
      MainActivity main = startMain();
      BasketballPanel bast = bast(main);
      TextView notice = findText(row(bast, "2001"), "伤病名单");
      // Assumes the notice text holds at least one ClickableSpan.
      ClickableSpan[] spans = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
      spans[0].onClick(notice);
      Intent web = waitStarted(main);
      assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
      assertEquals("http://wap.elrevia.com/odds/news.jsp?id=21", web.getStringExtra("url"));
   }

   @Test
   public void aLeaguePickedWhileTheListReloadsShowsOnlyThatLeague() {
      BasketballPanel bast = bast(startMain());
      TextView byLeague = findText(bast, "按联赛");
      waitFor(() -> byLeague.getVisibility() == View.VISIBLE);
      assertTrue(whileStandInStalls(() -> {
         touch(findText(bast, "刷新"));
         touch(byLeague);
         touch(findText(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), "19:35开赛"));
      }));
      waitFor(() -> bast.adapter.getCount() > 0);
      // Gives the late reload answer time to land; the list must still show only the picked
      // league.
      settle(1000);
      assertEquals(1, bast.adapter.getCount());
   }
}
