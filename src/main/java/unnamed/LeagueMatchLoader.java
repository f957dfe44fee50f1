/*
 * Fetches one page of league matches off the UI thread for LeagueMatchPanel and replies with code
 * 139, tagged with the load count.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LeagueMatchLoader implements Runnable {
	final LeagueMatchPanel panel;
	private final int load;

	LeagueMatchLoader(LeagueMatchPanel p) {
		panel = p;
		// The snapshot is taken at creation, so the panel can spot a reply from a superseded load.
		load = p.loads;
	}

	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		ArrayList<FootballMatch> matchs;
		// Type 2 uses fetchOverMatches and type 1 uses fetchNextMatches. Any other type fetches
		// and sends nothing.
		if(panel.matchType == 2)
		{
			matchs = client.fetchOverMatches(panel.date, panel.leagueId, panel.page);//过时
			Bundle data = new Bundle();
			data.putSerializable("matchs", matchs);
			data.putInt("load", load);
			panel.sendMessage(139,data);
		}else if(panel.matchType == 1)
		{
			matchs = client.fetchNextMatches(panel.date, panel.leagueId, panel.page);
			Bundle data = new Bundle();
			data.putSerializable("matchs", matchs);
			data.putInt("load", load);
			panel.sendMessage(139,data);
		}
	}

}
