/*
 * Runs on the thread started by TimeGridPanel.reloadTimes. It fetches past-match dates when
 * matchType is 2 or future dates when it is 1, and posts the list to the panel as message 141
 * under "times". Any other matchType posts nothing.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class TimeLoader implements Runnable{
	final TimeGridPanel panel;
	TimeLoader(TimeGridPanel p)
	{
		panel = p;
	}
	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		ArrayList<MatchDay> times;
		if(panel.matchType == 2)
		{
			times = client.fetchOvertimeDates();//加载过时比赛
			Bundle data = new Bundle();
			data.putSerializable("times", times);
			panel.sendMessage(141,data);
		}
		else if(panel.matchType == 1)
		{
			times = client.fetchNextTimeDates();//加载未来比赛
			Bundle data = new Bundle();
			data.putSerializable("times", times);
			panel.sendMessage(141,data);
		}
	}
}
