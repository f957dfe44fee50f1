/*
 * Merges a batch of live updates into the adapter's existing matches and then notifies the hosting
 * activity. It is started on its own thread by MatchAdapter.mergeResults.
 */
package unnamed;

import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.List;

class ResultsUpdater implements Runnable {
    final MatchAdapter owner;

    private final List incoming;

    ResultsUpdater(MatchAdapter owner, final List incoming) {
        this.owner = owner;
        this.incoming = incoming;
    }

    @Override
    public void run() {
        for (int i = 0; i < incoming.size(); i++) {
            FootballMatch nmo = (FootballMatch) incoming.get(i);
            FootballMatch old = owner.findMatch(nmo.mid);
            // An update whose mid is not in the list is skipped; the list never grows here. Names,
            // league data, positions and isMyMatch keep their old values.
            if (old != null) {
                old.goTime = nmo.goTime;
                old.state = nmo.state;
                old.homeScore = nmo.homeScore;
                old.guestScore = nmo.guestScore;
                old.half1 = nmo.half1;
                old.half2 = nmo.half2;
                old.card1 = nmo.card1;
                old.card2 = nmo.card2;
                old.explain = nmo.explain;
                old.tv = nmo.tv;
            }
        }
        // what is 122 for listType 1 and 127 for listType 2, and stays 0 otherwise. The activity
        // is expected to redraw the list on this message.
        Message hmle = new Message();
        if (owner.listType == 1) {
            hmle.what = 122;
        } else if (owner.listType == 2) {
            hmle.what = 127;
        }
        ((BaseActivity) owner.context).sendMessage(hmle);
    }
}
