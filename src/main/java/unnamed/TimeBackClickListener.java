/*
 * Finishes the activity hosting a TimeGridPanel when the title-bar back button is clicked.
 */
package unnamed;

import android.view.View;

//返回按钮
class TimeBackClickListener implements ViewClickListener{
	final TimeGridPanel panel;
	TimeBackClickListener(TimeGridPanel p)
	{
		panel = p;
	}
	@Override
	public void onClick(View sender) {
		panel.getActivity().finish();
	}
	
}
