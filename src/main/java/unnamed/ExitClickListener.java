package unnamed;

import android.content.DialogInterface;

/**
 * Ignores its own dialog argument and only calls DialogUtil.dismissProgressDialog.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
      DialogUtil.dismissProgressDialog();
   }
}
