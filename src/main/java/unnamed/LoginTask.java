/*
 * Worker-thread login: calls WapApiClient.login with the form's id and password, posts code 117,
 * then posts a dialog chosen by the returned code. Codes 1 to 4 each pick a different localized
 * error text; 0 shows a success text followed by GlobalConfig.userName; any other code shows
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

class LoginTask implements Runnable {
   final LoginSubmitClickListener owner;
   private final Context context;
   private final LoginFormView form;

   LoginTask(LoginSubmitClickListener owner, Context context, LoginFormView form) {
      this.owner = owner;
      this.context = context;
      this.form = form;
   }

   @Override
   public void run() {
      WapApiClient service = new WapApiClient((BaseActivity)this.context);
      // The form is read again here on the worker thread rather than reusing the values the submit
      // handler checked.
      int errorId = service.login(this.form.getLoginId(), this.form.getPassword());
      Message hideProgress = new Message();
      hideProgress.what = 117;
      ((BaseActivity)this.context).sendMessage(hideProgress);
      if(errorId == 4) {
         DialogUtil.postDialogMessage(this.context, "", DialogUtil.translate("Logexception"));
      } else if(errorId == 3) {
         DialogUtil.postDialogMessage(this.context, "", DialogUtil.translate("Accountexception"));
      } else if(errorId == 2) {
         DialogUtil.postDialogMessage(this.context, "", DialogUtil.translate("IDnotexist"));
      } else if(errorId == 1) {
         DialogUtil.postDialogMessage(this.context, "", DialogUtil.translate("Passwordexception"));
      } else if(errorId == 0) {
         DialogUtil.postDialogMessage(this.context, "", DialogUtil.translate("LoginSuccessful") + GlobalConfig.userName);
         // The config is saved only on code 0, after the success dialog is posted.
         GlobalConfig.saveConfig();
      }

   }
}
