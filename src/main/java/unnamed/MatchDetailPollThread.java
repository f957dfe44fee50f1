package unnamed;

import android.os.Bundle;

/**
 * Background loop that fetches the panel's current match and posts each result back to the panel.
 */
class MatchDetailPollThread extends Thread {
    boolean running;
    final MatchDetailPanel page;

    MatchDetailPollThread(MatchDetailPanel p) {
        this.page = p;
    }

    /**
     * The loop runs while running is false, so setting it true stops it, and interrupt() cuts the
     * current sleep short.
     */
    public void shutdown() {
        this.running = true;
        interrupt();
    }

    // Polls the current match and posts it to the panel until shut down
    public void run() {
        WapApiClient client = new WapApiClient(this.page.getActivity());
        while (!this.running) {
            try {
                // Sleeps before each fetch, so the first update arrives one full interval after
                // start().
                Thread.sleep(GlobalConfig.refreshMillis);
            } catch (Exception e) {
                // shutdown interrupts the sleep: the loop ends without another fetch.
                continue;
            }
            FootballMatch match = client.fetchMatch(this.page.match.mid);
            Bundle bundle = new Bundle();
            bundle.putSerializable("match", match);
            // Message 123 carries the fetched match under the "match" key.
            page.sendMessage(123, bundle);
        }
    }
}
