/*
 * Handles the OK button of the JavaScript alert dialog built by WebChromeHandler. It confirms the
 * alert unless the string passed in as msg (WebChromeHandler passes the page URL) contains
 * savereg.jsp; in that case it finishes the web panel's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogClickListener implements DialogInterface.OnClickListener
{
	final WebChromeHandler chromeHandler;
	private final String message;
	private final JsResult result;
	
	JsDialogClickListener(WebChromeHandler chromeHandler,String msg,JsResult r)
	{
		this.chromeHandler = chromeHandler;
		message = msg;
		result = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(message.indexOf("savereg.jsp") == -1)
		{
			result.confirm();  
		}else
		{
			chromeHandler.panel.getActivity().finish();
		}
	}
}
