/*
 * Runs as a background thread that polls the server for live states of the current page of the
 * user's matches. It posts each result to MyMatchPanel as code 125, where the adapter merges it.
 * It loops until stopChecking is called.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

class LiveMatchStateChecker extends Thread {
	final MyMatchPanel panel;
	/**
	 * Set by stopChecking. The loop checks it once per pass, after the sleep.
	 */
	boolean stopped;
	long interval;

	public LiveMatchStateChecker(MyMatchPanel panel, long interval) {
		this.panel = panel;
		this.interval = interval;
	}

	public void stopChecking() {
		this.stopped = true;
		// The interrupt wakes the thread from its sleep, so it stops without waiting out the full
		// interval.
		this.interrupt();
	}

	@Override
	public void run() {
		WapApiClient apiClient = new WapApiClient(panel.getActivity());
		// The adapter is read once, so the panel's list view must exist before the thread starts.
		MatchAdapter adapter = (MatchAdapter) panel.listView.getAdapter();
		while (!stopped) {
			// A pass polls only while autoRefresh is on and the list has rows. Otherwise it just
			// sleeps.
			if (panel.autoRefresh && adapter.getCount() > 0) {
				ArrayList list = apiClient.fetchMyMatchStates(panel.page);
				Bundle b = new Bundle();
				b.putSerializable("list", list);
				panel.sendMessage(125, b);
			}
			try {
				Thread.sleep(interval);
			} catch (Exception e) {

			}
		}
		Log.v("MyMatchPanel", "CheckLiveMatchState.stop.");
	}

}
