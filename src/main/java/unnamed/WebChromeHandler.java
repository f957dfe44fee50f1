/*
 * Chrome client for WebPanel's WebView. It shows each JavaScript alert as a native dialog that
 * cannot be cancelled. On a page whose URL contains savereg.jsp, it first reads a user id from the
 * alert text and stores it with GlobalConfig.saveConfig. Load progress drives the panel's progress
 * bar, which hides at 100.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient
{
	final WebPanel panel;
	WebChromeHandler(WebPanel p)
	{
		panel = p;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		if(url.indexOf("savereg.jsp") != -1)
		{
			// Example: "userId:1234\nok" gives "1234\nok" after the colon and "1234" after the cut
			// at the newline. Without a colon, indexOf returns -1, so the whole message is used.
			String userIdStr = message.substring(message.indexOf(":")+1);
			int end = userIdStr.indexOf("\n");
			String idText = end == -1 ? userIdStr : userIdStr.substring(0, end);
			Log.v("WebPanel", "userId:" + idText);
			try {
				GlobalConfig.userId = Integer.parseInt(idText);
				GlobalConfig.saveConfig();
			} catch (NumberFormatException e) {
				// An alert with no id, e.g. a failed registration, leaves the user as it was.
			}
		}
		new AlertDialog.Builder(panel.getContext()).setTitle("javaScript dialog")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsDialogClickListener(this,url,result)).setCancelable(false).create().show();
		// Returning true tells the WebView the alert is handled. The dialog's OK listener then
		// completes it.
		return true;
	}
	
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		panel.progressBar.setProgress(progress);
        if(progress == 100)
           panel.progressBar.setVisibility(View.GONE);
        else
           panel.progressBar.setVisibility(View.VISIBLE);
	 }
}
