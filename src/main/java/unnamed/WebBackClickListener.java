/*
 * Finishes the activity hosting a WebPanel when the title-bar back button is clicked.
 */
package unnamed;

import android.view.View;

class WebBackClickListener implements ViewClickListener
{
	final WebPanel panel;
	WebBackClickListener(WebPanel p)
	{
		panel = p;
	}
	@Override
	public void onClick(View sender) {
		panel.getActivity().finish();
	}
	
}
