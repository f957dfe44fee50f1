/*
 * Title-bar reload button handler that reloads the page currently shown in the panel's WebView.
 */
package unnamed;

import android.view.View;

class WebReloadClickListener implements ViewClickListener
{
	final WebPanel panel;
	WebReloadClickListener(WebPanel p)
	{
		panel = p;
	}
	@Override
	public void onClick(View sender) {
		panel.webView.reload();
	}
	
}
