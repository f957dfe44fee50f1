/*
 * Web view callbacks for CaiPiaoWebActivity: JavaScript alerts become native modal dialogs, and
 * page load progress drives the activity's progress bar.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elrevia.live.activity.CaiPiaoWebActivity;

public class LotteryWebChromeClient extends WebChromeClient {
    public LotteryWebChromeClient(CaiPiaoWebActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The dialog cannot be cancelled, so it stays until OK, whose listener is given the JsResult.
     * Returning true tells the web view that the alert is handled here.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        (new AlertDialog.Builder(context)).setTitle("\u7231\u4E50\u900F").setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result)).setCancelable(false)
                .create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        CaiPiaoWebActivity.getProgressBar(activity).setProgress(progress);
        // The bar is hidden at 100 and shown for any lower value, so a new page load makes it
        // reappear.
        if (progress == 100) {
            CaiPiaoWebActivity.getProgressBar(activity).setVisibility(View.GONE);
        }
        else {
            CaiPiaoWebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
    }

    final CaiPiaoWebActivity activity;
    private final Context context;

}
