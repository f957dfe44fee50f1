/*
 * Fetches one match by the panel's current match mid and posts it to the panel as the serializable
 * "match" entry under what 123.
 */
package unnamed;

import android.os.Bundle;

/**
 * 读取单场赛事信息。
 */
class MatchDetailLoader implements Runnable {

	final MatchDetailPanel panel;

	MatchDetailLoader(MatchDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		FootballMatch match = client.fetchMatch(panel.match.mid);
		Bundle data = new Bundle();
		data.putSerializable("match", match);
		panel.sendMessage(123, data);
	}
}
