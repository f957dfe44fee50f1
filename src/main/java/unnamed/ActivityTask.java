/*
 * Base for background jobs that report to a BaseActivity by posting Messages through sendMessage;
 * subclasses supply execute from ServiceCallback. fail posts code 110 whose bundle holds a
 * localized "Wrong" title and the given text under "title" and "message", the keys a receiving
 * handler must read.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

public abstract class ActivityTask implements ServiceCallback {
   protected BaseActivity activity;

   public ActivityTask(BaseActivity activity) {
      this.activity = activity;
   }

   private void showDialog(String title, String message) {
      Message showDialog = new Message();
      showDialog.what = 110;
      Bundle dialogBundle = new Bundle();
      dialogBundle.putString("title", title);
      dialogBundle.putString("message", message);
      showDialog.setData(dialogBundle);
      this.activity.sendMessage(showDialog);
   }

   public void sendMessage(Message message) {
      this.activity.sendMessage(message);
   }

   @Override
   public void fail(String message) {
      this.showDialog(this.localize("Wrong"), message);
   }

   public String localize(String label) {
      return LocalizedStrings.localize(label);
   }
}
