/*
 * Background pass that copies the changing fields of each incoming match onto the adapter's
 * element with the same mid. Incoming matches with no such element are dropped. lastOdds is left
 * alone so getView can compare the new odds with those shown last.
 */
package unnamed;

import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.List;

class RefreshMatchesTask implements Runnable {
    final MatchListAdapter adapter;
    private final List newMatches;

    RefreshMatchesTask(final MatchListAdapter adapter, final List matches) {
        this.adapter = adapter;
        newMatches = matches;
    }

    @Override
    public void run() {
        for (int i = 0; i < newMatches.size(); i++) {
            FootballMatch changed = (FootballMatch) newMatches.get(i);

            FootballMatch exist = adapter.findMatch(changed.mid);
            if (exist != null) {
                exist.goTime = changed.goTime;
                exist.state = changed.state;
                exist.homeScore = changed.homeScore;
                exist.guestScore = changed.guestScore;
                exist.half1 = changed.half1;
                exist.half2 = changed.half2;
                exist.card1 = changed.card1;
                exist.card2 = changed.card2;
                exist.explain = changed.explain;
                exist.tv = changed.tv;
                exist.odds = changed.odds;
            }
        }
        // The adapter is not notified here; one message with what 134 goes to the activity after
        // all updates are copied.
        Message msg = new Message();
        msg.what = 134;
        ((BaseActivity) adapter.context).sendMessage(msg);
    }

}
