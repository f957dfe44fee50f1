/*
 * Fetches the matches for panel.page on a worker thread and posts them under the code the caller
 * chooses. MyMatchPanel uses 124 to append them (requestFirstPage) and 152 to replace the list
 * (reloadFromFirstPage).
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LoadMatchPageTask implements Runnable {
	final MyMatchPanel panel;
	private final int what;

	LoadMatchPageTask(MyMatchPanel panel, int what) {
		this.panel = panel;
		this.what = what;
	}

	@Override
	public void run() {
		WapApiClient apiClient = new WapApiClient(panel.getActivity());
		ArrayList list = apiClient.fetchMyMatches(panel.page);
		Bundle b = new Bundle();
		b.putSerializable("list", list);
		panel.sendMessage(what, b);
		
	}
}
