/*
 * Background loop that fetches the starred-match changes for GlobalConfig.matchDaysAhead days and
 * sends them to the activity as message 136, under the "matchs" key. It sleeps matchPollInterval
 * between rounds until stopPolling sets stopped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.ArrayList;

public class MyMatchChangePollThread extends Thread
{
	public boolean stopped;
	public BaseActivity activity;
	public MyMatchChangePollThread(BaseActivity a)
	{
		activity = a;
	}
	public void stopPolling()
	{
		stopped = true;
		interrupt();
	}
	@Override
	public void run() {
		WapApiClient client = new WapApiClient(activity);
		while(!stopped)
		{
			// Each round fetches before it sleeps, so the first result goes out right after
			// start().
			ArrayList<FootballMatch> matchs = client.fetchMyMatchChanges(GlobalConfig.matchDaysAhead);
			Message msg = new Message();
			msg.what = 136;
			Bundle data = new Bundle();
			data.putSerializable("matchs", matchs);
			msg.setData(data);
			activity.sendMessage(msg);
			// stopPolling's interrupt cuts the sleep short, and the swallowed exception lets the
			// while test see stopped and end the loop.
			try
			{
				Thread.sleep(GlobalConfig.matchPollInterval);
			}
			catch(Exception e){}
		}
	}
}
