/*
 * Dialog button handler that opens DialogUtil's login dialog on the stored context, passing a null
 * title so the localized default is used.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class LoginClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtil.showLoginDialog(context, null);
    }
}
