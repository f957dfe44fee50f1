package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elrevia.live.activity.LeagueActivity;
import com.elrevia.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The live football tab: list, paging, state poll, status and league filters, refresh. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest extends AppTest {
   private LivePanel live(MainActivity main) {
      LivePanel live = mainPanel(main).leaguePanel;
      waitFor(() -> live.listView.getAdapter().getCount() > 0);
      return live;
   }

   private static MatchAdapter adapter(LivePanel live) {
      return (MatchAdapter) live.listView.getAdapter();
   }

   @Test
   public void liveListLoadsTheNextPageWhenScrolledToItsEnd() {
      LivePanel live = live(startMain());
      assertEquals(5, adapter(live).getCount());
      assertTrue(shows(live, "阿森纳"));
      scrollToEnd(live.listView);
      waitFor(() -> adapter(live).getCount() == 10);
      assertEquals("1002", ((MatchInfo2) adapter(live).getItem(5)).mid);
   }

   @Test
   public void statePollMergesANewScoreIntoItsRow() {
      saveSettings(300, 10000, 0);
      LivePanel live = live(startMain());
      String before = ((MatchInfo2) adapter(live).findMatch("1001")).homeScore;
      store.recordEvent("1001", 1, true);
      String after = String.valueOf(Integer.parseInt(before) + 1);
      waitFor(() -> texts(matchRow(live.listView, "1001")).contains(after));
      assertEquals(after, adapter(live).findMatch("1001").homeScore);
   }

   @Test
   public void statusMenuOfTheAllButtonFiltersTheList() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      touch(live.allButton);
      AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
      shadowOf(menu).clickOnItem(2);
      waitFor(() -> adapter(live).getCount() > 0 && live.statusFilter == 0 && !shows(live, "加载"));
      assertEquals("未开", live.allButton.getText().toString());
      for (int i = 0; i < adapter(live).getCount(); i++) {
         assertEquals("0", ((MatchInfo2) adapter(live).getItem(i)).state);
      }
      assertFalse(live.autoRefresh);
   }

   @Test
   public void leaguePickerTabsSwitchAndThePickedLeagueFiltersTheList() {
      MainActivity main = startMain();
      LivePanel live = live(main);
      touch(findText(live, "联赛"));
      org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
      assertEquals(129, forResult.requestCode);
      Intent asked = forResult.intent;
      Activity picker = start(LeagueActivity.class, asked);
      waitFor(() -> shows(picker.findViewById(android.R.id.content), "中超"));
      touch(findText(picker.findViewById(android.R.id.content), "一级"));
      waitFor(() -> !shows(picker.findViewById(android.R.id.content), "中超")
            && shows(picker.findViewById(android.R.id.content), "德甲"));
      touch(findText(picker.findViewById(android.R.id.content), "德甲"));
      assertTrue(picker.isFinishing());
      shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
      waitFor(() -> live.leagueId == 3 && adapter(live).getCount() > 0);
      assertEquals("德甲", live.titleView.getText().toString());
      for (int i = 0; i < adapter(live).getCount(); i++) {
         assertEquals("3", ((MatchInfo2) adapter(live).getItem(i)).lid);
      }
   }
}
