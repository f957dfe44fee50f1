/*
 * Toolbar Previous button handler that moves the panel's WebView one page back in its history.
 */
package unnamed;

import android.view.View;

class WebPreviousClickListener implements ViewClickListener
{
	final WebPanel panel;
	WebPreviousClickListener(WebPanel p)
	{
		panel = p;
	}
	@Override
	public void onClick(View sender) {
		panel.webView.goBack();
	}
	
}
