/*
 * Fetches match changes on a worker thread and posts them as message 121, tagged with a load
 * number.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

class MatchListLoader implements Runnable {
	final MatchListPanel panel;
	private final int load;
	
	MatchListLoader(MatchListPanel panel){
		this.panel = panel;
		// Copied in the constructor, after loadMatches increments loads, so stale answers can be
		// told apart.
		this.load = panel.loads;
	}
	
	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		ArrayList<FootballMatch> list = client.fetchMatchChanges(60 * GlobalConfig.pageSize);
		
		Message msg = new Message();
		msg.what = 121;
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", list);
		bundle.putInt("load", load);
		msg.setData(bundle);
		
		panel.postMessage(msg);
	}
	
}
