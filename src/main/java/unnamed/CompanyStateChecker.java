package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

// Polls the match states of the selected company until shut down.
class CompanyStateChecker extends Thread {

	final CompanyPanel panel;
	boolean stopped;
	
	public CompanyStateChecker(CompanyPanel panel) {
		super();
		this.panel = panel;
	}
	
	/**
	 * The interrupt wakes the sleep, so the loop sees stopped now rather than after a full
	 * timeout.
	 */
	public void shutdown() {
		this.stopped = true;
		this.interrupt();
	}
	
	@Override
	public void run() {
		final WapApiClient client = new WapApiClient(this.panel.getActivity());
		// The adapter is captured once, so a rebuilt list needs a new checker.
		MatchListAdapter adapter = (MatchListAdapter) this.panel.listView.getAdapter();
		while (!this.stopped) {
			// Fetches only while checking is on and rows exist, and sleeps refreshMillis between
			// rounds either way.
			if (this.panel.checking && adapter.getCount() > 0) {
				ArrayList states = client.fetchCompanyMatchStates(this.panel.companyId, this.panel.page);
				final Bundle data = new Bundle();
				data.putSerializable("list", states);
				this.panel.sendMessage(133, data);
			}
			try {
				Thread.sleep(GlobalConfig.refreshMillis);
			} catch (Exception e) {
			}
		}
		Log.v("CompanyPanel", "CheckLiveMatchState.stop.");
	}
	
}
