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

/** Log-in from the login dialog that the my-matches tab opens without a user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
   private MainActivity main;

   private AlertDialog openLogin() {
      main = startMain();
      waitFor(() -> GlobalConfig.userId > 0);
      GlobalConfig.userId = 0;
      chooseTab(main, "myset");
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   /** Types into the login form and presses its login button; returns the dialog that answers. */
   private AlertDialog login(AlertDialog dialog, String id, String password) {
      LoginFormView form = (LoginFormView) shadowOf(dialog).getView();
      ((EditText) findView(form, EditText.class)).setText(id);
      ((EditText) form.getChildAt(3)).setText(password);
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
      return ShadowAlertDialog.getLatestAlertDialog();
   }

   private static String message(AlertDialog dialog) {
      return shadowOf(dialog).getMessage().toString();
   }

   @Test
   public void rightIdAndPasswordStoreTheUserAndSaveIt() {
      AlertDialog answer = login(openLogin(), "zhangsan", "secret");
      assertEquals("登录成功:zhangsan", message(answer));
      assertEquals(101, GlobalConfig.userId);
      GlobalConfig.userId = 0;
      GlobalConfig.userName = null;
      GlobalConfig.loadConfig();
      assertEquals(101, GlobalConfig.userId);
      assertEquals("zhangsan", GlobalConfig.userName);
   }

   @Test
   public void emptyFieldsAndRefusedLoginsEachSayWhy() {
      AlertDialog alert = login(openLogin(), " ", "secret");
      assertEquals("请输入用户帐号", message(alert));
      alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(shadowOf(again).getView() instanceof LoginFormView);
      assertEquals("请输入用户密码", message(login(again, "zhangsan", "")));
      assertEquals("密码异常", message(login(openLoginAgain(), "zhangsan", "wrong")));
      assertEquals("用户ID不存在", message(login(openLoginAgain(), "nobody", "x")));
      assertEquals("帐号异常", message(login(openLoginAgain(), "103", "pass3")));
      assertEquals(0, GlobalConfig.userId);
   }

   private AlertDialog openLoginAgain() {
      chooseTab(main, "myset");
      return ShadowAlertDialog.getLatestAlertDialog();
   }
}
