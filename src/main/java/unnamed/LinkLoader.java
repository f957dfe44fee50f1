/*
 * A Runnable that fetches the show link list through WapApiClient and hands it to the panel as the
 * serializable "links" entry under what 137.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LinkLoader implements Runnable {

	final MatchDetailPanel panel;

	LinkLoader(MatchDetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		WapApiClient client = new WapApiClient(panel.getActivity());
		ArrayList links = client.fetchShowLinks();
		Bundle data = new Bundle();
		data.putSerializable("links", links);
		panel.sendMessage(137, data);
	}

}
