/*
 * Drives the live football tab of MainActivity through Robolectric, checking that the live panel's
 * list, filters, stars and linked screens react to taps, menus, activity results and server
 * changes. Each test starts the app with startMain, takes the live panel once its MatchAdapter has
 * rows, then acts and polls with waitFor until panel fields such as page, statusFilter, leagueId
 * or autoRefresh, or the rows themselves, reach the expected state. Score changes are made through
 * store.recordEvent, so the app's own polling has to pick them up. Screens the app asks to open
 * are read with waitStarted and launched with start, so details, league picker and score-change
 * screens are checked the same way. The last two tests act inside whileStandInStalls and then
 * check that late replies neither mix tabs nor duplicate rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevia.live.activity.CaiPiaoActivity;
import com.elrevia.live.activity.CaiPiaoWebActivity;
import com.elrevia.live.activity.LiveChangeActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.ShowBfActivity;
import com.elrevia.live.activity.WebActivity;

import com.elrevia.live.activity.LeagueActivity;
import com.elrevia.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The live football tab: list, paging, state poll, status and league filters, refresh. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest extends AppTest {
   /**
    * Returns the live panel only after its list adapter holds at least one row, so callers never
    * assert against a list that has not loaded yet.
    */
   private LivePanel live(MainActivity main) {
      LivePanel live = mainPanel(main).livePanel;
      waitFor(() -> live.listView.getAdapter().getCount() > 0);
      return live;
   }

   /**
    * The cast holds because the live list is backed by a MatchAdapter, whose findMatch looks a row
    * up by match id.
    */
   private static MatchAdapter adapter(LivePanel live) {
      return (MatchAdapter) live.listView.getAdapter();
   }

   @Test
   public void liveListLoadsTheNextPageWhenScrolledToItsEnd() {
      LivePanel live = live(startMain());
      // The first page holds exactly five matches; scrolling to the end must append rows, after
      // which match 1002 or match 1014 has to be in the adapter.
      assertEquals(5, adapter(live).getCount());
      assertTrue(shows(live, "阿森纳"));
      scrollUntil(live.listView, () -> adapter(live).getCount() > 5);
      assertTrue(adapter(live).findMatch("1002") != null || adapter(live).findMatch("1014") != null);
   }

   @Test
   public void statePollMergesANewScoreIntoAFirstPageRowAfterScrollingToTheEnd() {
      saveSettings(300, 10000);
      LivePanel live = live(startMain());
      // Scrolling until more than three pages are loaded moves row 1001 far off screen, so the
      // later poll has to update the adapter's match object and not only a visible row view.
      scrollUntil(live.listView, () -> live.page > 3);
      String before = ((FootballMatch) adapter(live).findMatch("1001")).homeScore;
      store.recordEvent("1001", 1, true);
      // recordEvent with true adds one home goal, so a home score of "2" before is expected to
      // read "3" after.
      String after = String.valueOf(Integer.parseInt(before) + 1);
      waitFor(() -> after.equals(adapter(live).findMatch("1001").homeScore));
      // Jumping back to the top and idling builds row 1001 again, so its text has to come from the
      // merged score in the adapter.
      live.listView.setSelection(0);
      idle();
      assertTrue(texts(matchRow(live.listView, "1001")).contains(after));
   }

   @Test
   public void statusMenuOfTheAllButtonFiltersTheList() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      touch(live.allButton);
      AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
      // Menu item 2 selects the not-started filter: the wait requires statusFilter 0 with no
      // loading text left, every row's state must be "0", the button shows the filter's name and
      // auto refresh is turned off.
      shadowOf(menu).clickOnItem(2);
      waitFor(() -> adapter(live).getCount() > 0 && live.statusFilter == 0 && !shows(live, "加载"));
      assertEquals("未开", live.allButton.getText().toString());
      for (int i = 0; i < adapter(live).getCount(); i++) {
         assertEquals("0", ((FootballMatch) adapter(live).getItem(i)).state);
      }
      assertFalse(live.autoRefresh);
   }

   @Test
   public void leaguePickerTabsSwitchAndThePickedLeagueFiltersTheList() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      touch(findText(live, "联赛"));
      // The picker is requested for a result with request code 129; the test launches it itself
      // from the captured intent and feeds its result back later.
      org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
      assertEquals(129, forResult.requestCode);
      Intent asked = forResult.intent;
      Activity picker = start(LeagueActivity.class, asked);
      waitFor(() -> shows(picker.findViewById(android.R.id.content), "中超"));
      // Tapping the 一级 tab has to replace the first tab's leagues, so 中超 must disappear while 德甲
      // appears.
      touch(findText(picker.findViewById(android.R.id.content), "一级"));
      waitFor(() -> !shows(picker.findViewById(android.R.id.content), "中超")
            && shows(picker.findViewById(android.R.id.content), "德甲"));
      touch(findText(picker.findViewById(android.R.id.content), "德甲"));
      // Picking a league finishes the picker at once; its result intent is then handed to
      // MainActivity with receiveResult under the same request intent.
      assertTrue(picker.isFinishing());
      shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
      // The picked league arrives as leagueId 3, the title shows its name and every row's lid must
      // be "3".
      waitFor(() -> live.leagueId == 3 && adapter(live).getCount() > 0);
      assertEquals("德甲", live.titleView.getText().toString());
      for (int i = 0; i < adapter(live).getCount(); i++) {
         assertEquals("3", ((FootballMatch) adapter(live).getItem(i)).lid);
      }
   }

   @Test
   public void refreshAndTheAllLeaguesMenuClearTheFilters() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      // A FootballLeague with id "5" is passed straight to onActivityResult under request code
      // 129, skipping the picker screen.
      FootballLeague csl = new FootballLeague();
      csl.id = "5";
      csl.name = "中超";
      Intent picked = new Intent().putExtra("league", csl);
      main.onActivityResult(129, Activity.RESULT_OK, picked);
      waitFor(() -> live.leagueId == 5 && adapter(live).getCount() > 0);
      // The 全部联赛 option resets leagueId to 0 and brings back the unfiltered first page of five
      // rows.
      chooseOption(main, "全部联赛");
      waitFor(() -> live.leagueId == 0 && adapter(live).getCount() == 5);
      assertEquals("全部联赛", live.titleView.getText().toString());

      main.onActivityResult(129, Activity.RESULT_OK, picked);
      waitFor(() -> live.leagueId == 5 && adapter(live).getCount() > 0);
      // Refresh has to clear the league filter as well as reload, giving leagueId 0 and five rows
      // again.
      touch(findText(live, "刷新"));
      waitFor(() -> live.leagueId == 0 && adapter(live).getCount() == 5);
      assertTrue(shows(live, "阿森纳"));
   }

   @Test
   public void starAsksAGuestToLogInThenIsSentAndShowsAsSetWhenTheListIsLoadedAgain() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      // A guest has a negative userId; waiting for it makes the first star tap count as a guest's
      // tap.
      waitFor(() -> GlobalConfig.userId < 0);
      // The star is the row's view whose tag is a Boolean, and that tag holds the starred flag.
      View star = tagged(matchRow(live.listView, "1003"), t -> t instanceof Boolean);
      star.performClick();
      AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(login.isShowing());
      assertEquals("登录", shadowOf(login).getTitle().toString());
      // For a guest the tap only opens the 登录 dialog and leaves the star's tag FALSE.
      assertEquals(Boolean.FALSE, star.getTag());
      int user = loginAsNewUser(login);
      star.performClick();
      // After logging in, the second tap has to send the star, which store then reports for that
      // user.
      waitFor(() -> store.isStarred(user, "1003"));
      touch(findText(live, "刷新"));
      waitFor(() -> adapter(live).getCount() == 5 && matchRow(live.listView, "1003") != null);
      // The starred state shows only after a reload: the new row's star has tag TRUE and its
      // drawable comes from R.drawable.star.
      ImageView shown = (ImageView) tagged(matchRow(live.listView, "1003"), t -> t instanceof Boolean);
      assertEquals(Boolean.TRUE, shown.getTag());
      assertEquals(R.drawable.star, shadowOf(shown.getDrawable()).getCreatedFromResId());
   }

   /**
    * Taps the match row, checks the started intent targets ShowBfActivity, launches it and waits
    * until its content shows 澳门 before returning it.
    */
   private ShowBfActivity openDetails(MainActivity main, String mid) {
      LivePanel live = live(main);
      touch(matchRow(live.listView, mid));
      Intent intent = waitStarted(main);
      assertEquals(ShowBfActivity.class.getName(), intent.getComponent().getClassName());
      ShowBfActivity details = start(ShowBfActivity.class, intent);
      waitFor(() -> shows(content(details), "澳门"));
      return details;
   }

   @Test
   public void rowOpensDetailsWithScoreOddsAndLinksThatRefresh() {
      MainActivity main = startMain();
      // A 300 ms refreshMillis, set before the details open, lets the details screen poll again
      // within the waitFor below.
      GlobalConfig.refreshMillis = 300;
      ShowBfActivity details = openDetails(main, "1001");
      View page = content(details);
      waitFor(() -> shows(page, "赛事分析"));
      assertTrue(shows(page, "阿森纳") && shows(page, "切尔西"));
      assertTrue(shows(page, "立博") && shows(page, "威廉希尔"));
      assertTrue(shows(page, "开赛"));
      // The score is shown as home, colon, away, so a home score of 1 must become "2:" once the
      // home goal is recorded.
      int home = store.score("1001")[0];
      store.recordEvent("1001", 1, true);
      waitFor(() -> shows(page, (home + 1) + ":"));
   }

   @Test
   public void detailLinkAndALinkInALiveRowOpenTheBrowser() {
      MainActivity main = startMain();
      ShowBfActivity details = openDetails(main, "1001");
      waitFor(() -> shows(content(details), "赛事分析"));
      touch(findText(content(details), "赛事分析"));
      Intent web = waitStarted(details);
      assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
      assertEquals("http://wap.elrevia.com/odds/analysis.jsp?type=1&mid=1001", web.getStringExtra("url"));

      // The 赛前分析 row text carries a ClickableSpan; the test calls its first span's onClick itself
      // and expects the browser with the news URL.
      TextView link = findText(matchRow(mainPanel(main).livePanel.listView, "1001"), "赛前分析");
      ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
      spans[0].onClick(link);
      Intent rowWeb = waitStarted(main);
      assertEquals(WebActivity.class.getName(), rowWeb.getComponent().getClassName());
      assertEquals("http://wap.elrevia.com/odds/news.jsp?id=1", rowWeb.getStringExtra("url"));
   }

   @Test
   public void betButtonsAndTheLotteryButtonOpenTheLotteryScreens() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      // The panel's 购彩 button opens the lottery hub, CaiPiaoActivity.
      touch(findText(live, "购彩"));
      assertEquals(CaiPiaoActivity.class.getName(), waitStarted(main).getComponent().getClassName());

      ShowBfActivity details = openDetails(main, "1001");
      // The details screen's 购彩 opens CaiPiaoWebActivity with a CaiPiaoItem whose URL contains
      // dc_index.
      findText(content(details), "购彩").performClick();
      Intent oddsBet = waitStarted(details);
      assertEquals(CaiPiaoWebActivity.class.getName(), oddsBet.getComponent().getClassName());
      assertTrue(((CaiPiaoItem) oddsBet.getSerializableExtra("item")).getUrl().contains("dc_index"));

      // Match 1011 only appears after scrolling; its position is found by comparing adapter items
      // by identity, and its row is built with getView so it need not be on screen.
      scrollUntil(live.listView, () -> adapter(live).findMatch("1011") != null);
      int position = 0;
      while (adapter(live).getItem(position) != adapter(live).findMatch("1011")) position++;
      View notStarted = adapter(live).getView(position, null, live.listView);
      // The not-started row carries the single-match bet link, which has to pass an item titled
      // 单场.
      findText(notStarted, "爱乐透-单场投注").performClick();
      Intent bet = waitStarted(main);
      assertEquals(CaiPiaoWebActivity.class.getName(), bet.getComponent().getClassName());
      assertEquals("单场", ((CaiPiaoItem) bet.getSerializableExtra("item")).getTitle());
   }

   @Test
   public void scoreChangesScreenListsRecentGoalsAndOpensDetails() {
      MainActivity main = startMain();
      // The change with status 2 is recorded before the app starts, so the changes screen lists
      // 1012 first with change.status 2.
      store.recordEvent("1012", 2, true);
      chooseOption(main, "比分变动");
      Intent intent = waitStarted(main);
      assertEquals(LiveChangeActivity.class.getName(), intent.getComponent().getClassName());
      Activity changes = start(LiveChangeActivity.class, intent);
      waitFor(() -> shows(content(changes), "北京国安"));
      ListView list = findList(content(changes));
      assertTrue(list.getAdapter().getCount() >= 1);
      FootballMatch first = (FootballMatch) list.getAdapter().getItem(0);
      assertEquals("1012", first.mid);
      assertEquals(2, first.change.status);
      // Clicking the first row opens that match's details in ShowBfActivity.
      list.performItemClick(list.getChildAt(0), 0, 0);
      assertEquals(ShowBfActivity.class.getName(), waitStarted(changes).getComponent().getClassName());
   }

   @Test
   public void goalInAStarredMatchRaisesTheGoalNotification() {
      saveSettings(30000, 300);
      MainActivity main = startMain();
      loginAsNewUser(loginDialog(main));
      // The new user stars 1002 directly through WapApiClient, which has to return 0.
      assertEquals(0, new WapApiClient(main).setStar("1002", 1));
      // recordEvent with false is an away goal, so the ticker of notification 1001 must name both
      // teams with a colour span over exactly the away team.
      store.recordEvent("1002", 1, false);
      NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
      waitFor(() -> shadowOf(nm).getNotification(1001) != null);
      Notification n = shadowOf(nm).getNotification(1001);
      Spanned ticker = (Spanned) n.tickerText;
      String text = ticker.toString();
      assertTrue(text, text.contains("曼联") && text.contains("利物浦"));
      boolean awayMarked = false;
      // Each colour span is tested and the results ORed, so one span covering exactly 利物浦 is
      // enough whatever other spans exist.
      for (ForegroundColorSpan span : ticker.getSpans(0, ticker.length(), ForegroundColorSpan.class)) {
         awayMarked |= text.substring(ticker.getSpanStart(span), ticker.getSpanEnd(span)).equals("利物浦");
      }
      assertTrue(text, awayMarked);
      Intent open = shadowOf(n.contentIntent).getSavedIntent();
      assertEquals(LiveChangeActivity.class.getName(), open.getComponent().getClassName());
   }

   @Test
   public void aLeagueTabPickedWhileTheFirstTabLoadsShowsOnlyItsOwnLeagues() {
      // The one-slot array carries the activity out of the lambda, which cannot assign a local
      // variable.
      Activity[] picker = new Activity[1];
      // The picker is started and its 一级 tab tapped inside whileStandInStalls, which has to return
      // true.
      assertTrue(whileStandInStalls(() -> {
         picker[0] = start(LeagueActivity.class, new Intent(RuntimeEnvironment.getApplication(), LeagueActivity.class));
         waitFor(() -> findText(content(picker[0]), "一级") != null);
         touch(findText(content(picker[0]), "一级"));
      }));
      View page = content(picker[0]);
      waitFor(() -> shows(page, "德甲"));
      // After settling, any late reply for the first tab must not add its leagues: 中超 stays absent
      // and the page holds exactly one ScrollView.
      settle(1000);
      assertFalse(shows(page, "中超"));
      assertEquals(1, all(page, android.widget.ScrollView.class).size());
   }

   @Test
   public void reloadPressedWhileTheChangesLoadShowsEachChangeOnce() {
      // One change is recorded first so the changes screen has a row to show.
      store.recordEvent("1012", 2, true);
      Activity[] changes = new Activity[1];
      assertTrue(whileStandInStalls(() -> {
         changes[0] = start(LiveChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveChangeActivity.class));
         waitFor(() -> findView(content(changes[0]), PressableImageView.class) != null);
         // The PressableImageView is the reload control, tapped while the first load is still held
         // back.
         touch(findView(content(changes[0]), PressableImageView.class));
      }));
      waitFor(() -> findList(content(changes[0])) != null && findList(content(changes[0])).getAdapter().getCount() > 0);
      settle(1000);
      // The number of changes the server returns for an argument of 60 × pageSize is fetched
      // directly; the list has to hold exactly that many, so the reload added no duplicates.
      int served = new WapApiClient((com.elrevia.live.activity.BaseActivity) changes[0]).fetchMatchChanges(60 * GlobalConfig.pageSize).size();
      assertEquals(served, findList(content(changes[0])).getAdapter().getCount());
   }
}
