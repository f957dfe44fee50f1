/*
 * Drives the odds tab, the my-matches tab and switching between tabs of the main activity under
 * Robolectric. odds() opens the tab and waits for the company list, and pickCompany() touches a
 * company and returns the adapter of its match list; most odds tests go through both. The
 * inherited store is read and changed (scores, goal events, stars) so the tests can wait for the
 * app's polls and requests to reflect the change. My-matches tests log in as a new user and set
 * stars through WapApiClient before opening the tab, because a guest gets a login dialog and no
 * panel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.ShowBfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The odds tab, the my-matches tab and switching between tabs. */
@RunWith(RobolectricTestRunner.class)
public class OddsAndMyMatchesTest extends AppTest {
   /**
    * Uses the companyPanel field of the main panel after choosing the tab, and waits until a known
    * company name shows.
    */
   private CompanyPanel odds(MainActivity main) {
      chooseTab(main, "odds");
      CompanyPanel odds = mainPanel(main).companyPanel;
      waitFor(() -> shows(odds, "威廉希尔"));
      return odds;
   }

   private static MatchListAdapter pickCompany(CompanyPanel odds, String name) {
      touch(findText(odds, name));
      // The list is null until a company is picked, so it is checked before its count is read.
      waitFor(() -> findList(odds) != null && findList(odds).getAdapter().getCount() > 0);
      return (MatchListAdapter) findList(odds).getAdapter();
   }

   @Test
   public void oddsTabListsCompaniesThenACompanysMatchesWithOddsPageByPage() {
      CompanyPanel odds = odds(startMain());
      assertTrue(shows(odds, "澳门") && shows(odds, "立博"));
      MatchListAdapter matches = pickCompany(odds, "澳门");
      // The first page holds 5 matches, and the header shows all three odds columns.
      assertEquals(5, matches.getCount());
      assertTrue(shows(odds, "亚赔即") && shows(odds, "殴赔即") && shows(odds, "大小即"));
      // Scrolls until the panel's page counter reaches 3 and the list holds more than 10 rows.
      scrollUntil(findList(odds), () -> odds.page >= 3 && matches.getCount() > 10);
   }

   @Test
   public void pagesAfterTheThirdStayBehindTheActivationGate() {
      CompanyPanel odds = odds(startMain());
      GlobalConfig.sortMode = 1;
      MatchListAdapter matches = pickCompany(odds, "澳门");
      // Scrolling asks for a fourth page; instead a dialog holding an ActivationInputView is
      // showing.
      scrollUntil(findList(odds), () -> odds.page >= 4);
      int shown = matches.getCount();
      AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(prompt.isShowing());
      assertTrue(shadowOf(prompt).getView() instanceof ActivationInputView);
      // After 300 ms the row count is unchanged and at most 14, so no rows from the fourth page
      // were added.
      settle(300);
      assertEquals(shown, matches.getCount());
      assertTrue(shown <= 14);
   }

   @Test
   public void oddsPollUpdatesScoreAndMarksFallingOdds() {
      saveSettings(300, 10000);
      CompanyPanel odds = odds(startMain());
      MatchListAdapter matches = pickCompany(odds, "澳门");
      // Element 0 of the stored score is the home score; recording a home goal must reach the row
      // through the poll.
      int home = store.score("1001")[0];
      store.recordEvent("1001", 1, true);
      // The row is found by a tag that is the match object itself; its parent must show both the
      // new home score and a "↓" mark.
      waitFor(() -> String.valueOf(home + 1).equals(matches.findMatch("1001").homeScore)
            && shows((View) tagged(findList(odds), t -> t == matches.findMatch("1001")).getParent(), "↓"));
   }

   @Test
   public void backReturnsToTheCompaniesAndReloadLoadsThemAgain() {
      CompanyPanel odds = odds(startMain());
      pickCompany(odds, "立博");
      // The title shows the chosen company's name.
      assertEquals("立博", odds.titleView.getText().toString());
      touch(findView(odds, TitleBackTextView.class));
      // Back returns to the companies and hides the back text again.
      waitFor(() -> shows(odds, "威廉希尔") && findView(odds, TitleBackTextView.class).getVisibility() != View.VISIBLE);
      touch(findView(odds, PressableImageView.class));
      waitFor(() -> shows(odds, "澳门"));
   }

   @Test
   public void myConcernMenuShowsOnlyStarredMatchesAndShowAllRestores() {
      MainActivity main = startMain();
      // Logs in as an existing user so that some matches are already starred.
      login(loginDialog(main), "zhangsan", "secret");
      MatchListAdapter matches = pickCompany(odds(main), "澳门");
      chooseOption(main, "我关注的");
      // Scrolls to the end so that every page has loaded before the count is checked: only the 2
      // starred matches remain.
      scrollToEnd(findList(mainPanel(main).companyPanel));
      settle(300);
      assertEquals(2, matches.getCount());
      assertTrue(((FootballMatch) matches.getItem(0)).isMyMatch && ((FootballMatch) matches.getItem(1)).isMyMatch);
      chooseOption(main, "显示全部");
      CompanyPanel odds = mainPanel(main).companyPanel;
      // Show-all restores at least a first page of 5, and the first row is not starred.
      waitFor(() -> findList(odds) != null && findList(odds).getAdapter().getCount() >= 5);
      assertFalse(((FootballMatch) findList(odds).getAdapter().getItem(0)).isMyMatch);
   }

   @Test
   public void starInTheOddsListAsksAGuestToLogInAndIsSentAfterTheLogIn() {
      MainActivity main = startMain();
      // A guest has a negative userId once start-up has given it one.
      waitFor(() -> GlobalConfig.userId < 0);
      CompanyPanel odds = odds(main);
      MatchListAdapter matches = pickCompany(odds, "澳门");
      // Star views carry a Boolean tag holding the starred state.
      View star = tagged(findList(odds), t -> t instanceof Boolean);
      star.performClick();
      AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("登录", shadowOf(login).getTitle().toString());
      // While a guest is asked to log in, the tag stays FALSE.
      assertEquals(Boolean.FALSE, star.getTag());
      int user = loginAsNewUser(login);
      // After logging in, a second click stars the first match on the server for the new user and
      // flips the tag to TRUE.
      star.performClick();
      String mid = ((FootballMatch) matches.getItem(0)).mid;
      waitFor(() -> store.isStarred(user, mid));
      assertEquals(Boolean.TRUE, star.getTag());
   }

   @Test
   public void rowOfTheOddsListOpensTheDetails() {
      MainActivity main = startMain();
      CompanyPanel odds = odds(main);
      MatchListAdapter matches = pickCompany(odds, "澳门");
      // The row is found by its tag, which is the match object; the intent carries that match
      // under the serializable extra "match".
      touch(tagged(findList(odds), t -> t == matches.getItem(0)));
      Intent details = waitStarted(main);
      assertEquals(ShowBfActivity.class.getName(), details.getComponent().getClassName());
      assertEquals(((FootballMatch) matches.getItem(0)).mid, ((FootballMatch) details.getSerializableExtra("match")).mid);
   }

   private static MatchAdapter rows(MyMatchPanel mine) {
      return (MatchAdapter) mine.listView.getAdapter();
   }

   @Test
   public void myMatchesTabAsksAGuestToLogIn() {
      MainActivity main = startMain();
      assertEquals("登录", shadowOf(loginDialog(main)).getTitle().toString());
      // A guest's my-matches panel is never created and the live panel stays on screen.
      assertEquals(null, mainPanel(main).myMatchPanel);
      assertTrue(mainPanel(main).livePanel.isShown());
   }

   @Test
   public void myMatchesTabListsStarredMatchesPageByPageAndItsPollUpdatesThem() {
      saveSettings(30000, 300);
      MainActivity main = startMain();
      loginAsNewUser(loginDialog(main));
      WapApiClient client = new WapApiClient(main);
      // Six stars but a page of 5: the sixth starred match, 1002, arrives on the second page at
      // index 5.
      for (String mid : new String[] {"1003", "1001", "1007", "1012", "1010", "1002"}) {
         client.setStar(mid, 1);
      }
      MyMatchPanel mine = myMatches(main);
      assertEquals(5, rows(mine).getCount());
      // Element 1 of the stored score is the away score; the poll must carry the new away goal
      // into the row for 1003.
      int away = store.score("1003")[1];
      store.recordEvent("1003", 1, false);
      waitFor(() -> String.valueOf(away + 1).equals(rows(mine).findMatch("1003").guestScore));
      scrollUntil(mine.listView, () -> rows(mine).getCount() == 6);
      assertEquals("1002", ((FootballMatch) rows(mine).getItem(5)).mid);
   }

   @Test
   public void emptyAsksThenClearsTheStarsAndReloadShowsNothing() {
      MainActivity main = startMain();
      int user = loginAsNewUser(loginDialog(main));
      new WapApiClient(main).setStar("1004", 1);
      MyMatchPanel mine = myMatches(main);
      touch(findText(mine, "清空"));
      AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
      // Confirming clears the list at once; the server-side star is removed afterwards, so the
      // store is polled for it.
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertEquals(0, rows(mine).getCount());
      waitFor(() -> !store.isStarred(user, "1004"));
      // Reloading after the clear must still show no rows.
      touch(findView(mine, PressableImageView.class));
      settle(1000);
      assertEquals(0, rows(mine).getCount());
   }

   @Test
   public void reloadLoadsTheFirstPageAgain() {
      MainActivity main = startMain();
      loginAsNewUser(loginDialog(main));
      WapApiClient client = new WapApiClient(main);
      client.setStar("1004", 1);
      MyMatchPanel mine = myMatches(main);
      assertEquals(1, rows(mine).getCount());
      // A star added after the first load shows only once the reload button is pressed.
      client.setStar("1005", 1);
      touch(findView(mine, PressableImageView.class));
      waitFor(() -> rows(mine).getCount() == 2);
      assertTrue(shows(mine, "马竞"));
   }

   @Test
   public void switchingTabsShowsTheChosenPanelAndReloadsOrPausesTheOthers() {
      MainActivity main = startMain();
      login(loginDialog(main), "zhangsan", "secret");
      LivePanel live = mainPanel(main).livePanel;
      waitFor(() -> live.listView.getAdapter().getCount() == 5);
      // The live list is scrolled past its first page of 5 before leaving the tab.
      scrollUntil(live.listView, () -> live.listView.getAdapter().getCount() > 5);
      CompanyPanel odds = odds(main);
      assertTrue(odds.isShown());
      assertFalse(live.isShown());
      // Leaving the live tab resets it to page 1 with 5 rows.
      waitFor(() -> live.page == 1 && live.listView.getAdapter().getCount() == 5);
      MyMatchPanel mine = myMatches(main);
      // My-matches refreshes only while shown; switching to odds turns it off, turns on the odds
      // panel's checking and reuses the same odds panel object.
      assertTrue(mine.isShown() && mine.autoRefresh);
      chooseTab(main, "odds");
      assertFalse(mine.autoRefresh);
      assertTrue(odds.checking);
      assertSame(odds, mainPanel(main).companyPanel);
   }
}
