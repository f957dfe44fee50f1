/*
 * Does nothing on click; an AlertDialog button already closes its dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
