/*
 * Polls in the background for LivePanel: each interval it refetches match states for the panel's
 * current filters and page, then posts them as message 120 for the panel to merge.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class LiveStateThread extends Thread {
	final LivePanel panel;
	
	boolean stopped;
	long intervalMillis;
	public LiveStateThread(LivePanel panel, long intervalMillis) {
		super();
		this.panel = panel;
		this.intervalMillis = intervalMillis;
	}
	
	public void requestStop() {
		this.stopped = true;
		this.interrupt();
	}
	
	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		// Read once, so listView must exist before start, which LivePanel ensures.
		MatchAdapter adapter = (MatchAdapter)panel.listView.getAdapter();

		while(!stopped) {
			// requestStop interrupts the sleep: the loop ends without another fetch.
			try{Thread.sleep(intervalMillis);}catch(Exception e){continue;}
			
			// No fetch while auto-refresh is off or the list is empty.
			if (!panel.autoRefresh || adapter.getCount() <= 0) continue;
			
			ArrayList<FootballMatch> list = client.fetchMatchStates(panel.state, panel.statusFilter, panel.leagueId, panel.page);
			
			Message msg = new Message();
			msg.what = 120;
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", list);
			msg.setData(bundle);
			
			panel.getActivity().sendMessage(msg);
		}
		Log.v("LivePanel", "CheckLiveMatchState.stop.");
	}
}
