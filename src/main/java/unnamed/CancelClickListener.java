/*
 * Dialog button handler that cancels the dialog it belongs to, used by TitledPanel.showError.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
   final TitledPanel panel;

   CancelClickListener(TitledPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
