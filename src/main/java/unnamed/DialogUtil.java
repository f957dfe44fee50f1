/*
 * Static helpers that show and close the app's dialogs. Two progress dialogs live in static
 * fields. Each show method reuses its existing instance, which was built from the first context
 * passed in. Each dismiss method closes that instance and clears the field, so the next show
 * builds a fresh one. The login and relogin paths close the spinner dialog first, and the relogin
 * alert's confirm button leads into the login dialog. postDialogMessage instead hands the title
 * and text to the activity as message 112.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.elrevia.live.activity.BaseActivity;

public class DialogUtil {
    private static ProgressDialog progressDialog;
    private static ProgressDialog horizontalProgressDialog;

    public static String translate(String value) {
        return LocalizedStrings.localize(value);
    }

    public static void dismissHorizontalProgress() {
        try {
            if (horizontalProgressDialog != null) {
                horizontalProgressDialog.dismiss();
                horizontalProgressDialog.cancel();
                // Clearing the field lets the next show call create a new dialog, possibly on a
                // different context.
                horizontalProgressDialog = null;
            }
        } catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }

    public static void showLoginDialog(Context context, String title) {
        dismissProgressDialog();
        // A null title falls back to the localized "LoginService" label; LoginClickListener relies
        // on this.
        if (title == null) {
            title = translate("LoginService");
        }
        LoginFormView form = new LoginFormView(context);
        new AlertDialog.Builder(context).setView(form).setTitle(title).setPositiveButton(translate("login"),
                new LoginSubmitClickListener(form, context)).setNegativeButton(translate("cancelButton"), new EmptyClickListener()).show();
    }

    /**
     * Sets the current progress; the dialog's maximum is left unchanged. Failures are ignored
     * silently.
     */
    public static void showHorizontalProgress(Context context, String msg, int progress) {
        try {
            // Only the first call's context is used; later calls update the message and progress
            // of the same dialog until dismissHorizontalProgress clears it.
            if (horizontalProgressDialog == null) {
                horizontalProgressDialog = new ProgressDialog(context);
            }
            // A null msg keeps the previous message text.
            if (msg != null) {
                horizontalProgressDialog.setMessage(msg);
            }
            horizontalProgressDialog.setCancelable(false);
            horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            horizontalProgressDialog.setProgress(progress);
            horizontalProgressDialog.show();
        } catch (Exception e) {
        }
    }


    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(translate("confirm"),
                new DismissClickListener()).show();
    }

    public static void showProgressDialog(Context context, String title, String message, boolean cancelable) {
        try {
            // As with the horizontal dialog, an existing instance is reused and its title, message
            // and cancelable flag are overwritten.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
            if (cancelable) {
                // The confirm button is added only for cancelable dialogs, which gives the user a
                // way to close the spinner.
                progressDialog.setButton(translate("confirm"), new ProgressDialogCloseListener());
            }
            progressDialog.show();
        } catch (Exception e) {
            Log.e("OA", e.getMessage(), e);
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
            }
        } catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }

    /**
     * Posts message 112 with "title" and "message" in its data; the context must be a BaseActivity
     * or the cast throws ClassCastException.
     */
    public static void postDialogMessage(Context context, String title, String message) {
        Message msg = new Message();
        msg.what = 112;
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        msg.setData(data);
        ((BaseActivity) context).sendMessage(msg);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean newLogin) {
        // When newLogin is true, no dialog is shown at all.
        if (!newLogin) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(
                    translate("confirm"), new DialogDismissClickListener()).show();
        }
    }

    static void showReloginAlert(Context context, String title, String message) {
        // The spinner is dismissed before the alert is shown, so the two dialogs do not stack.
        dismissProgressDialog();
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(
                translate("confirm"), new LoginClickListener(context)).show();
    }
}
