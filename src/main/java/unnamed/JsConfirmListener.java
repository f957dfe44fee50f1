/*
 * Dialog click listener that confirms the JavaScript result it was built with, whichever button is
 * pressed, so the waiting page script continues.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
		
		JsConfirmListener(LotteryWebChromeClient handler, JsResult result) {
			this.handler = handler;
			this.result = result;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			result.confirm();
		}
		
		final LotteryWebChromeClient handler;
		private final JsResult result;
	}
