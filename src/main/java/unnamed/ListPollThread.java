/*
 * Background loop that calls WapApiClient.checkMessages and, when the result is non-empty, sends
 * it to the activity as message 143 under "list". Between checks it sleeps listPollSeconds (15 by
 * default, so 15000 ms).
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.ArrayList;

public class ListPollThread extends Thread
{
	public boolean stopped;
	public BaseActivity activity;
	public ListPollThread(BaseActivity a)
	{
		activity = a;
	}
	public void stopPolling()
	{
		stopped = true;
		// The interrupt cuts the sleep short, so the loop sees stopped without waiting out the
		// full interval.
		interrupt();
	}
	@Override
	public void run() {
		WapApiClient client = new WapApiClient(activity);
		while(!stopped)
		{
			ArrayList<ItemInfo> list = client.checkMessages();
			if(list != null && list.size() > 0)
			{
				Message msg = new Message();
				msg.what = 143;
				Bundle data = new Bundle();
				data.putSerializable("list",list);
				msg.setData(data);
				activity.sendMessage(msg);
			}
			try
			{
				Thread.sleep(GlobalConfig.listPollSeconds * 1000);
			}
			catch(Exception e){}
		}
	}
}
