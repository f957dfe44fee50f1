/*
 * Drives the More tab of the main activity under Robolectric and follows each screen it leads to:
 * the menu's item keys and the browser link, news columns and articles, comment lists and posting,
 * past results and future fixtures with league filtering, top searches and match search. Most
 * tests begin with more(), which starts MainActivity and keeps it in the main field, so
 * follow(main) and waitStarted(main) can later read what it launched. Screens that take their
 * input from an intent are often started directly instead. Lists load asynchronously, so every
 * check on a count or a text is polled with waitFor until it holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevia.live.activity.LeagueDateActivity;
import com.elrevia.live.activity.MainActivity;
import com.elrevia.live.activity.ReviewActivity;
import com.elrevia.live.activity.SearchActivity;
import com.elrevia.live.activity.SearchMatchActivity;
import com.elrevia.live.activity.ShowBfActivity;
import com.elrevia.live.activity.ShowInfoActivity;
import com.elrevia.live.activity.TimeMatch2Acivity;
import com.elrevia.live.activity.TimeMatchAcivity;
import com.elrevia.live.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The More tab: menu, news and comments, results and fixtures, top searches and match search. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends AppTest {
   /**
    * Set only by more(); news() and openArticle rely on it, so nothing may read it before one of
    * them has run.
    */
   private MainActivity main;

   /**
    * Starts a fresh MainActivity on each call, so a second call replaces the one held in main.
    */
   private MorePanel more() {
      main = startMain();
      return more(main);
   }

   @Test
   public void moreTabListsServerLinksAndFixedItemsAndAUrlLinkOpensTheBrowser() {
      // Granted before the start, so the first link built below has a device id after imei=.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
      MorePanel more = more();
      java.util.List<String> keys = new java.util.ArrayList<>();
      // Collects the subtitle key of every row; the assertion fixes both the exact set of twelve
      // keys and their order.
      for (int i = 0; i < more.listView.getAdapter().getCount(); i++) {
         keys.add(((CaiPiaoItem) more.listView.getAdapter().getItem(i)).getSubtitle());
      }
      assertEquals(java.util.List.of("url", "login", "sportInfo", "over", "last", "search", "im", "online", "aboutus",
            "mailto", "SystemConfig", "exit"), keys);
      // Items are chosen by their subtitle key, not by the text the row shows.
      chooseItem(more, "url");
      Intent web = waitStarted(main);
      assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
      // The link must carry both the imei and the version parameters.
      assertTrue(web.getStringExtra("url").startsWith("http://wap.elrevia.com/odds/reg.jsp?imei="));
      assertTrue(web.getStringExtra("url").contains("&version="));
      // Without the phone-state permission there is no device id to send.
      shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
      // After the denial the same item builds the link again, now with nothing between imei= and
      // &version=.
      chooseItem(more, "url");
      assertTrue(waitStarted(main).getStringExtra("url").startsWith("http://wap.elrevia.com/odds/reg.jsp?imei=&version="));
   }

   private CategoryPanel news() {
      chooseItem(more(), "sportInfo");
      // The panel is searched for by class inside the main panel; it is fetched once, before the
      // wait begins.
      CategoryPanel news = (CategoryPanel) findView(mainPanel(main), CategoryPanel.class);
      // The null check comes first, so the wait fails on timeout rather than with an exception if
      // the panel was not found.
      waitFor(() -> news != null && shows(news, "彩票资讯"));
      return news;
   }

   private static ListView openColumn(CategoryPanel news, String name) {
      // A column is found by a CodeText tag whose text equals the given name, not by the label on
      // screen.
      touch(tagged(news, t -> t instanceof CodeText && ((CodeText) t).text.equals(name)));
      // findList can return null until the column's list is built, so it is tested before its
      // count is read.
      waitFor(() -> findList(news) != null && findList(news).getAdapter().getCount() > 0);
      return findList(news);
   }

   /**
    * The first page holds 10 articles; scrolling loads a second page of 2, for 12 in all.
    */
   @Test
   public void newsColumnListsItsArticlesPageByPageAndIsRemembered() {
      CategoryPanel news = news();
      ListView articles = openColumn(news, "足球新闻");
      assertEquals(10, articles.getAdapter().getCount());
      assertEquals("曼联客场挑战利物浦", ((Article) articles.getAdapter().getItem(0)).title);
      scrollUntil(articles, () -> articles.getAdapter().getCount() == 12);
      // Reloading from storage shows that the chosen column was saved: userType becomes 1 and
      // userToken holds the column name.
      GlobalConfig.loadConfig();
      assertEquals(1, GlobalConfig.userType);
      assertEquals("足球新闻", GlobalConfig.userToken);
   }

   /**
    * Counts copied from the list row before the article opens, so the article page can be compared
    * with what the list showed.
    */
   private int listedReads;
   private int listedReviews;

   private ShowInfoActivity openArticle(String title) {
      CategoryPanel news = news();
      ListView articles = openColumn(news, "足球新闻");
      // Every row is checked and the last row with a matching title wins; with no match the two
      // fields keep their value of 0.
      for (int i = 0; i < articles.getAdapter().getCount(); i++) {
         Article a = (Article) articles.getAdapter().getItem(i);
         if (a.title.equals(title)) {
            listedReads = a.readCount;
            listedReviews = a.reviewCount;
         }
      }
      // The row is matched on a dot followed by the title.
      touch(containing(articles, "." + title));
      return (ShowInfoActivity) follow(main);
   }

   @Test
   public void articleShowsTitleDateCountsAndBodyAndIsCountedAsRead() {
      ShowInfoActivity article = openArticle("曼联客场挑战利物浦");
      View page = content(article);
      waitFor(() -> shows(page, "双红会今晚开战"));
      assertTrue(shows(page, "曼联客场挑战利物浦"));
      assertTrue(shows(page, Days.today()));
      // The read count must be one more than the list showed, because opening the article counts
      // as a read; the comment count stays the same.
      assertTrue(shows(page, (listedReads + 1) + "次阅读"));
      assertTrue(shows(page, listedReviews + "网友评论"));
   }

   private CommentListPanel openComments(int articleId) {
      // The comments screen is started directly, with the article id passed in the pid extra.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("pid", articleId);
      Activity reviews = start(ReviewActivity.class, intent);
      CommentListPanel comments = (CommentListPanel) findView(content(reviews), CommentListPanel.class);
      waitFor(() -> findList(comments) != null);
      return comments;
   }

   @Test
   public void commentCountOpensTheNumberedCommentsPageByPage() {
      CategoryPanel news = news();
      ListView articles = openColumn(news, "足球新闻");
      // Touching a row's comment-count text opens the comments screen, not the article.
      touch(findText(articles, "12网友评论"));
      Activity reviews = ReviewActivity.class.cast(follow(main));
      CommentListPanel comments = (CommentListPanel) findView(content(reviews), CommentListPanel.class);
      // The first page holds 10 numbered comments; scrolling adds 2 more, for 12.
      waitFor(() -> findList(comments) != null && findList(comments).getAdapter().getCount() == 10);
      assertTrue(shows(comments, "1.楼新球迷"));
      scrollUntil(findList(comments), () -> findList(comments).getAdapter().getCount() == 12);
   }

   @Test
   public void aCommentPostedFromTheListOrTheArticleIsShown() {
      CommentListPanel comments = openComments(13);
      // The post button is the last PressableImageView in the view tree, as found by
      // lastPressable.
      touch(lastPressable(comments));
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      ((EditText) findView(shadowOf(dialog).getView(), EditText.class)).setText("精彩的加时赛");
      // The screen does not wait for the server to save it.
      assertTrue(whileStandInStalls(() -> {
         dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
         idle();
      }));
      // The new comment must show in the list, checked after whileStandInStalls has already
      // returned true.
      waitFor(() -> shows(comments, "精彩的加时赛"));

      // The second half posts from the article page instead of the comment list.
      ShowInfoActivity article = openArticle("曼联客场挑战利物浦");
      waitFor(() -> shows(content(article), "双红会今晚开战"));
      touch(lastPressable(content(article)));
      AlertDialog fromArticle = ShadowAlertDialog.getLatestAlertDialog();
      ((EditText) findView(shadowOf(fromArticle).getView(), EditText.class)).setText("德比好看");
      assertTrue(whileStandInStalls(() -> {
         fromArticle.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
         idle();
      }));
      // Waits until the server's comment data for pid 2 contains the text; only then is a new
      // comments screen opened to show it.
      waitFor(() -> standIn("/json/showreview.jsp?pid=2", null).contains("德比好看"));
      assertTrue(shows(openComments(2), "德比好看"));
   }

   /**
    * Walks the tree depth first, parent before children; each later match replaces an earlier one,
    * so the result is the last PressableImageView in that order, or null if there is none.
    */
   private static View lastPressable(View v) {
      View found = null;
      if (v instanceof PressableImageView) found = v;
      if (v instanceof android.view.ViewGroup) {
         for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View inner = lastPressable(((android.view.ViewGroup) v).getChildAt(i));
            if (inner != null) found = inner;
         }
      }
      return found;
   }

   /** The results list, once the screen is built. */
   private static ListView matchList(Activity results) {
      // The view is looked up a second time after the wait because the lambda can only report
      // whether it exists.
      waitFor(() -> tagged(content(results), t -> "matchList".equals(t)) != null);
      return (ListView) tagged(content(results), t -> "matchList".equals(t));
   }

   @Test
   public void resultsAndFixturesShowDatesAndADatesMatches() {
      MorePanel more = more();
      chooseItem(more, "over");
      Activity dates = TimeMatchAcivity.class.cast(follow(main));
      // Each date cell on the dates screen is tagged with its date string, so yesterday's cell can
      // be found by that tag.
      String yesterday = Days.day(-1);
      waitFor(() -> shows(content(dates), yesterday));
      touch(tagged(content(dates), t -> yesterday.equals(t)));
      Activity results = TimeMatch2Acivity.class.cast(follow(dates));
      ListView list = matchList(results);
      // Yesterday has three matches, and each must have state "-1".
      waitFor(() -> list.getAdapter().getCount() == 3);
      for (int i = 0; i < 3; i++) {
         assertEquals("-1", ((FootballMatch) list.getAdapter().getItem(i)).state);
      }
      // The row is found by the first match's mid; touching it must open ShowBfActivity.
      touch(matchRow(list, ((FootballMatch) list.getAdapter().getItem(0)).mid));
      assertEquals(ShowBfActivity.class.getName(), waitStarted(results).getComponent().getClassName());

      // The same menu is used again: "last" opens the dates screen for upcoming days, showing one
      // and two days ahead.
      chooseItem(more, "last");
      Activity future = TimeMatchAcivity.class.cast(follow(main));
      waitFor(() -> shows(content(future), Days.day(2)));
      assertTrue(shows(content(future), Days.day(1)));
   }

   @Test
   public void leagueOfADateFiltersItsMatchesAndAllLeaguesClearsIt() {
      // Flag 2 and yesterday's date start the results screen directly, without going through the
      // dates screen.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeMatch2Acivity.class)
            .putExtra("flag", 2).putExtra("date", Days.day(-1));
      TimeMatch2Acivity results = start(TimeMatch2Acivity.class, intent);
      ListView list = matchList(results);
      waitFor(() -> list.getAdapter().getCount() == 3);
      android.widget.TextView leagueButton = findText(content(results), "联赛");
      touch(leagueButton);
      // The league button starts its picker for a result with request code 129; Robolectric only
      // records that request, so the test starts the picker with the recorded intent itself.
      org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(results).getNextStartedActivityForResult();
      assertEquals(129, asked.requestCode);
      Activity leagues = start(LeagueDateActivity.class, asked.intent);
      waitFor(() -> shows(content(leagues), "西甲"));
      assertTrue(shows(content(leagues), "中超"));
      touch(findText(content(leagues), "西甲"));
      // The picker's result intent is handed back to the results screen by hand, as the platform
      // would do on return.
      shadowOf(results).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(leagues).getResultIntent());
      // Only one of the three matches (mid 1102) is in the chosen league, and the button shows the
      // league's name instead of "联赛".
      waitFor(() -> list.getAdapter().getCount() == 1);
      assertEquals("1102", ((FootballMatch) list.getAdapter().getItem(0)).mid);
      assertEquals("西甲", leagueButton.getText().toString());
      // The options-menu item clears the filter: all three rows return and the label changes back.
      chooseOption(results, "全部联赛");
      waitFor(() -> list.getAdapter().getCount() == 3);
      assertEquals("联赛", leagueButton.getText().toString());
   }

   @Test
   public void topSearchesShowHotWordsAndSearchByWordOrTypedKeyword() {
      MorePanel more = more();
      chooseItem(more, "search");
      Activity search = SearchActivity.class.cast(follow(main));
      waitFor(() -> shows(content(search), "曼联"));
      // Hot words are tagged with their text; touching one starts SearchMatchActivity with that
      // word as the keyword extra.
      touch(tagged(content(search), t -> "皇马".equals(t)));
      Intent byWord = waitStarted(search);
      assertEquals(SearchMatchActivity.class.getName(), byWord.getComponent().getClassName());
      assertEquals("皇马", byWord.getStringExtra("keyword"));

      ((EditText) findView(content(search), EditText.class)).setText("拜仁");
      touch(findText(content(search), "搜索"));
      assertEquals("拜仁", waitStarted(search).getStringExtra("keyword"));

      ((EditText) findView(content(search), EditText.class)).setText("  ");
      touch(findText(content(search), "搜索"));
      assertEquals("关健词不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      assertEquals(null, shadowOf(search).getNextStartedActivity());
   }

   @Test
   public void matchSearchListsMatchesOfTheKeywordPageByPageAndSearchesAgain() {
      // The keyword's first page holds 5 matches; scrolling brings the total to 6.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMatchActivity.class).putExtra("keyword", "英超");
      Activity search = start(SearchMatchActivity.class, intent);
      waitFor(() -> findList(content(search)) != null);
      ListView list = findList(content(search));
      waitFor(() -> list.getAdapter().getCount() == 5);
      touch(matchRow(list, ((FootballMatch) list.getAdapter().getItem(0)).mid));
      assertEquals(ShowBfActivity.class.getName(), waitStarted(search).getComponent().getClassName());
      scrollUntil(list, () -> list.getAdapter().getCount() == 6);

      // The waits below read this adapter reference, so each new search must refill this adapter;
      // replacing it would make them time out.
      MatchAdapter rows = (MatchAdapter) list.getAdapter();
      ((EditText) findView(content(search), EditText.class)).setText("Man United");
      touch(findText(content(search), "搜索"));
      // After each search exactly 2 rows remain, both for the new keyword, so nothing from the
      // previous results is left.
      waitFor(() -> rows.getCount() == 2 && rows.findMatch("1002") != null && rows.findMatch("1201") != null);
      ((EditText) findView(content(search), EditText.class)).setText("Bayern");
      touch(findText(content(search), "搜索"));
      waitFor(() -> rows.getCount() == 2 && rows.findMatch("1007") != null && rows.findMatch("1204") != null);
      ((EditText) findView(content(search), EditText.class)).setText("nothing");
      touch(findText(content(search), "搜索"));
      waitFor(() -> shows(content(search), "没有检索到相关信息"));
   }

   @Test
   public void reloadChosenWhileTheDateLoadsListsItsMatchesOnce() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeMatch2Acivity.class)
            .putExtra("flag", 2).putExtra("date", Days.day(-1));
      // A one-element array lets the lambda hand the started activity back to the test.
      TimeMatch2Acivity[] results = new TimeMatch2Acivity[1];
      assertTrue(whileStandInStalls(() -> {
         results[0] = start(TimeMatch2Acivity.class, intent);
         waitFor(() -> findText(content(results[0]), "联赛") != null);
         // Reload is chosen while the first load is still stalled, so two loads of the same date
         // overlap.
         chooseOption(results[0], "重新加载");
      }));
      ListView list = matchList(results[0]);
      waitFor(() -> list.getAdapter().getCount() > 0);
      // After a further second of settling, the count must still be exactly 3, so the overlapping
      // loads must not both add their rows.
      settle(1000);
      assertEquals(3, list.getAdapter().getCount());
   }
}
