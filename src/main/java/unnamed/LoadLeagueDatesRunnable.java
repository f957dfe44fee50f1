/*
 * Background job that fetches leagues for the panel's dateType and date through WapApiClient and
 * posts them as message 129 under "list", where the panel builds its grid.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LoadLeagueDatesRunnable implements Runnable {
    LoadLeagueDatesRunnable(final LeagueDatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        WapApiClient client = new WapApiClient(this.panel.getActivity());
        ArrayList list = client.fetchLeaguesByDate(this.panel.dateType, this.panel.date);

        Bundle data = new Bundle();
        data.putSerializable("list", list);
        this.panel.sendMessage(129, data);
    }

    final LeagueDatePanel panel;

}
