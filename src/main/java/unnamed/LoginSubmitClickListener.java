/*
 * Handles the login dialog's submit button by reading the id, password and auto-login flag from
 * LoginFormView. When both id and password have non-blank text, it posts code 116 with the
 * localized "requestLogin" text and starts LoginTask on a new thread. Otherwise it shows a relogin
 * alert naming the missing field, checking the account before the password.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

class LoginSubmitClickListener implements DialogInterface.OnClickListener {
   private final LoginFormView form;
   private final Context context;

   LoginSubmitClickListener(LoginFormView form, Context context) {
      this.form = form;
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String strName = this.form.getLoginId();
      String strUserPWD = this.form.getPassword();
      // Stored before validation, so the flag changes even when the input is rejected.
      GlobalConfig.autoLogin = this.form.isAutoLogin();
      if (strName != null && strName.trim().length() != 0) {
         if (strUserPWD != null && strUserPWD.trim().length() != 0) {
            Message showProgress = new Message();
            showProgress.what = 116;
            Bundle progressBundle = new Bundle();
            progressBundle.putString("message", DialogUtil.translate("requestLogin"));
            showProgress.setData(progressBundle);
            ((BaseActivity)this.context).sendMessage(showProgress);
            (new Thread(new LoginTask(this, this.context, this.form))).start();
         } else {
            DialogUtil.showReloginAlert(this.context, DialogUtil.translate("Wrong"), DialogUtil.translate("inputPassword"));
         }
      } else {
         DialogUtil.showReloginAlert(this.context, DialogUtil.translate("Wrong"), DialogUtil.translate("inputAccount"));
      }

   }

}
