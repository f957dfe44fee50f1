/*
 * Checks the log-in dialog that a guest gets, both from the 关注 tab through loginDialog and from
 * More's 登录关注 row. Each attempt fills the dialog with login from AppTest and compares the message
 * of the alert it returns. A good login has to set and persist GlobalConfig.userId and userName
 * and fill the account's 关注 list, while each refusal must leave the guest's id untouched. The main
 * field is kept so that openLoginFromMore reopens the dialog from the same activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elrevia.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log-in of a new install: the 关注 tab and More's 登录关注 row open the log-in dialog for a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
   /**
    * Set by openLogin; openLoginFromMore reads it, so it must be called only after openLogin.
    */
   private MainActivity main;

   private AlertDialog openLogin() {
      main = startMain();
      return loginDialog(main);
   }

   private static String message(AlertDialog dialog) {
      return shadowOf(dialog).getMessage().toString();
   }

   @Test
   public void rightIdAndPasswordStoreTheUserSaveItAndConcernListsTheAccountsStars() {
      AlertDialog dialog = openLogin();
      // Child 3 of the log-in form is the password field, which must mask what is typed.
      EditText password = (EditText) ((LoginFormView) shadowOf(dialog).getView()).getChildAt(3);
      assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
      AlertDialog answer = login(dialog, "zhangsan", "secret");
      assertEquals("登录成功:zhangsan", message(answer));
      assertEquals(101, GlobalConfig.userId);
      // Reloading the config and still reading id 101 and the name shows the login was saved and
      // not only kept in memory.
      GlobalConfig.loadConfig();
      assertEquals(101, GlobalConfig.userId);
      assertEquals("zhangsan", GlobalConfig.userName);

      MatchAdapter rows = (MatchAdapter) myMatches(main).listView.getAdapter();
      // The account's 关注 list then holds exactly three matches: 1001, 1007 and 1201.
      assertEquals(3, rows.getCount());
      assertTrue(rows.findMatch("1001") != null && rows.findMatch("1007") != null && rows.findMatch("1201") != null);
   }

   @Test
   public void emptyFieldsAndRefusedLoginsEachSayWhy() {
      // A space-only id is refused first; the guest id read here must still be current after all
      // the refusals.
      AlertDialog alert = login(openLogin(), " ", "secret");
      int guest = GlobalConfig.userId;
      assertEquals("请输入用户帐号", message(alert));
      // Confirming the refusal alert reopens the log-in form, on which the empty-password case is
      // then tried.
      alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(shadowOf(again).getView() instanceof LoginFormView);
      assertEquals("请输入用户密码", message(login(again, "zhangsan", "")));
      assertEquals("密码异常", message(login(openLoginFromMore(), "zhangsan", "wrong")));
      assertEquals("用户ID不存在", message(login(openLoginFromMore(), "nobody", "x")));
      assertEquals("帐号异常", message(login(openLoginFromMore(), "103", "pass3")));
      assertEquals(guest, GlobalConfig.userId);
   }

   @Test
   public void aPasswordWithSpacesAndAmpersandsLogsIn() {
      // A name made from nanoTime is new for every run; the password is URL-encoded for
      // registration because it holds a space, an ampersand and an equals sign, and logging in
      // with it must still succeed.
      String name = "fan" + System.nanoTime();
      standIn("/odds/savereg.jsp", "name=" + name + "&pwd=" + java.net.URLEncoder.encode("a b&c=d", java.nio.charset.StandardCharsets.UTF_8));
      assertEquals("登录成功:" + name, message(login(openLogin(), name, "a b&c=d")));
   }

   /** More's 登录关注 row, which a guest's More tab lists. */
   private AlertDialog openLoginFromMore() {
      // Opens the More tab's item keyed "login" and takes the dialog it shows.
      chooseItem(more(main), "login");
      return ShadowAlertDialog.getLatestAlertDialog();
   }
}
