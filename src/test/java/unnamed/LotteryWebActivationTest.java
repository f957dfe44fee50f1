/*
 * Covers the lottery screens, the in-app browser and the activation prompt, using Robolectric's
 * WebView and dialog shadows. The hub's grid items are checked, one is opened in
 * CaiPiaoWebActivity, and its toolbar buttons are counted through goBack, goForward and reload
 * invocations. The browser test reads a registration page through standIn, takes the new id out of
 * its alert() text and feeds that alert to the WebChromeClient, which must store and persist the
 * id. The last two tests preset GlobalConfig.sortMode, defaultMode and defaultStatus so that
 * opening a screen shows the activation prompt, and they check that a refused code leaves the
 * config alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevia.live.activity.CaiPiaoActivity;
import com.elrevia.live.activity.CaiPiaoWebActivity;
import com.elrevia.live.activity.LeagueActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.ShowBfActivity;
import com.elrevia.live.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The lottery screens, the in-app browser with its registration alert, and the activation prompt. */
@RunWith(RobolectricTestRunner.class)
public class LotteryWebActivationTest extends AppTest {
   @Test
   public void lotteryGridOpensAnItemsPageWithHomeBackForwardAndReload() {
      Activity hub = start(CaiPiaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CaiPiaoActivity.class));
      GridView grid = hub.findViewById(R.id.gridView);
      // The hub lists 22 items; the account and top-up items must use https URLs, and the loop
      // notes the index of the selected item.
      assertEquals(22, grid.getAdapter().getCount());
      CaiPiaoItem ssq = (CaiPiaoItem) grid.getAdapter().getItem(2);
      int selected = -1;
      for (int i = 0; i < grid.getAdapter().getCount(); i++) {
         CaiPiaoItem item = (CaiPiaoItem) grid.getAdapter().getItem(i);
         if (item.getTitle().equals("帐户") || item.getTitle().equals("充值")) assertTrue(item.getUrl().startsWith("https://"));
         if (item.isSelected()) selected = i;
      }
      // A row that showed a selected item shows the next, unselected one in the normal colour.
      View row = grid.getAdapter().getView(selected, null, grid);
      // The normal colour is read from a fresh view of item 2, then the selected item's view is
      // reused to show item 2.
      int normal = ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.iconText)).getCurrentTextColor();
      grid.getAdapter().getView(2, row, grid);
      assertEquals(normal, ((TextView) row.findViewById(R.id.iconText)).getCurrentTextColor());
      grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
      Intent intent = waitStarted(hub);
      assertEquals(CaiPiaoWebActivity.class.getName(), intent.getComponent().getClassName());
      Activity page = start(CaiPiaoWebActivity.class, intent);
      ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
      assertEquals(ssq.getUrl(), web.getLastLoadedUrl());
      // Two history entries give back and forward something to move to; each button must then call
      // its WebView method exactly once.
      web.pushEntryToHistory(ssq.getUrl());
      web.pushEntryToHistory("http://3g.iletou.com/next.do");
      page.findViewById(R.id.backButton).performClick();
      page.findViewById(R.id.nextBack).performClick();
      page.findViewById(R.id.reloadButton).performClick();
      assertEquals(1, web.getGoBackInvocations());
      assertEquals(1, web.getGoForwardInvocations());
      assertEquals(1, web.getReloadInvocations());
      // The home button finishes the item page, and the hub's own back button finishes the hub.
      page.findViewById(R.id.goHomeButton).performClick();
      assertTrue(page.isFinishing());
      hub.findViewById(R.id.backButton).performClick();
      assertTrue(hub.isFinishing());
   }

   @Test
   public void browserShowsItsPageWithPreviousReloadAndBackAndARegistrationAlertStoresTheNewId() {
      String url = "http://wap.elrevia.com/odds/savereg.jsp?name=reader&pwd=pw";
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
      WebActivity browser = start(WebActivity.class, intent);
      WebView view = (WebView) findView(content(browser), WebView.class);
      ShadowWebView web = shadowOf(view);
      assertEquals(url, web.getLastLoadedUrl());
      assertTrue(shows(content(browser), "浏览器"));
      web.pushEntryToHistory(url);
      web.pushEntryToHistory("http://wap.elrevia.com/odds/next.jsp");
      // The 上一页 text goes back, and the PressableImageView reloads the page.
      touch(containing(content(browser), "上一页"));
      touch(findView(content(browser), PressableImageView.class));
      assertEquals(1, web.getGoBackInvocations());
      assertEquals(1, web.getReloadInvocations());

      String page = standIn("/odds/savereg.jsp?name=reader&pwd=pw", null);
      // The page's alert text is cut from between alert(" and ");, its escaped \n sequences become
      // line breaks, and the digits after "ID:" give the new id.
      String alert = page.substring(page.indexOf("alert(\"") + 7, page.indexOf("\");")).replace("\\n", "\n");
      int id = Integer.parseInt(alert.replaceAll("(?s).*ID:(\\d+)\n.*", "$1"));
      // Handing that alert to the WebChromeClient must store the id; clearing userId and reloading
      // the config shows it was also saved, and the alert text is shown as a dialog.
      web.getWebChromeClient().onJsAlert(view, url, alert, null);
      assertEquals(id, GlobalConfig.userId);
      GlobalConfig.userId = 0;
      GlobalConfig.loadConfig();
      assertEquals(id, GlobalConfig.userId);
      AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(alert, shadowOf(shown).getMessage().toString());
      // An alert without an id keeps the stored id and is only shown as a message.
      web.getWebChromeClient().onJsAlert(view, url, "注册失败", null);
      assertEquals(id, GlobalConfig.userId);
      assertEquals("注册失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

      // The first TitleBackTextView closes the browser.
      touch(all(content(browser), TitleBackTextView.class).get(0));
      assertTrue(browser.isFinishing());
   }

   @Test
   public void aClosedGateOpensThePromptAndTheLicenceServerRefusesTheCode() {
      // With sortMode 1, opening details shows the activation prompt instead of the match, so the
      // content must not show the match id.
      GlobalConfig.sortMode = 1;
      FootballMatch match = new FootballMatch();
      match.mid = "1001";
      match.state = "3";
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBfActivity.class).putExtra("match", match);
      ShowBfActivity details = start(ShowBfActivity.class, intent);
      AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
      ActivationInputView input = (ActivationInputView) shadowOf(prompt).getView();
      assertFalse(shows(content(details), "1001"));

      // Confirming with an empty field opens a message dialog; confirming that one returns to the
      // prompt, which is still showing.
      prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801", shadowOf(empty).getMessage().toString());

      empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertTrue(prompt.isShowing());
      ((EditText) findView(input, EditText.class)).setText("ABC123");
      prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The wait needs a newer dialog, neither the empty-field one nor the prompt, that is showing
      // and has a message: the server's answer to the code.
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != empty && ShadowAlertDialog.getLatestAlertDialog() != prompt
            && ShadowAlertDialog.getLatestAlertDialog().isShowing() && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
      String refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
      assertEquals("\u6fc0\u6d3b\u7801\u4e0d\u5b58\u5728\uff08\u8bf7\u6ce8\u610f\u5927\u5199\u8981\u533a\u5206)", refusal);
      // The refusal must leave sortMode and configLoaded as they were and must not take the code
      // as the server address.
      assertEquals(1, GlobalConfig.sortMode);
      assertFalse(GlobalConfig.configLoaded);
      assertNotEquals("ABC123", GlobalConfig.serverAddress);
   }

   @Test
   public void trialQuotaOpensTheLeaguePickerOnlyUntilMoreDetailsThanItWereOpened() {
      // With sortMode 1, defaultMode 3 and defaultStatus 3 the picker shows its LeagueTabPanel;
      // with defaultStatus 4 the same intent shows no panel and opens the activation prompt
      // instead.
      GlobalConfig.sortMode = 1;
      GlobalConfig.defaultMode = 3;
      GlobalConfig.defaultStatus = 3;
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueActivity.class);
      Activity open = start(LeagueActivity.class, intent);
      assertTrue(findView(content(open), LeagueTabPanel.class) != null);
      GlobalConfig.defaultStatus = 4;
      Activity closed = start(LeagueActivity.class, intent);
      assertEquals(null, findView(content(closed), LeagueTabPanel.class));
      assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ActivationInputView);
   }
}
