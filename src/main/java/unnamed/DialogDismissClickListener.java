/*
 * Dialog button handler that dismisses rather than cancels the dialog, so no cancel listener runs.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
