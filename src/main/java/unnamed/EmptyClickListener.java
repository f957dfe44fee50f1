/*
 * Dialog button handler that does nothing itself; the AlertDialog still closes after the click.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
