/*
 * Background job that fetches leagues for the panel's current tab and posts them as message 129,
 * with the list under "list" and its load number under "load".
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LoadLeagueTabRunnable implements Runnable {
    LoadLeagueTabRunnable(final LeagueTabPanel panel) {
        this.panel = panel;
        // Captured on the caller's thread at construction, so the answer carries the number of the
        // load that started it even if later loads begin.
        this.load = panel.loads;
    }

    @Override
    public void run() {
        WapApiClient client = new WapApiClient(this.panel.getActivity());

        ArrayList leagues = client.fetchLeagues(this.panel.tabIndex);

        Bundle data = new Bundle();
        data.putSerializable("list", leagues);
        data.putInt("load", load);
        this.panel.sendMessage(129, data);
    }

    final LeagueTabPanel panel;
    private final int load;

}
