package unnamed;

import android.content.DialogInterface;

/**
 * Ignores its own dialog argument and only calls DialogUtil.dismissProgressDialog.
 */
class ProgressDialogCloseListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
      DialogUtil.dismissProgressDialog();
   }
}
