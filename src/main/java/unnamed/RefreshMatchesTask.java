package unnamed;

import android.os.Message;

import com.elrevia.live.activity.BaseActivity;

import java.util.List;

/**
 * Runs off the UI thread and writes straight into items the list view reads. Ids not in the
 * adapter are ignored. lastOdds and favorite are left alone, so the next render marks changes
 * against the odds shown before.
 */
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
            MatchInfo2 changed = (MatchInfo2) newMatches.get(i);

            MatchInfo2 exist = adapter.findMatch(changed.id);
            if (exist != null) {
                exist.league = changed.league;
                exist.state = changed.state;
                exist.homeScore = changed.homeScore;
                exist.guestScore = changed.guestScore;
                exist.homeHalfScore = changed.homeHalfScore;
                exist.guestHalfScore = changed.guestHalfScore;
                exist.homeMark = changed.homeMark;
                exist.guestMark = changed.guestMark;
                exist.infoHtml = changed.infoHtml;
                exist.tvChannel = changed.tvChannel;
                exist.odds = changed.odds;
            }
        }
        Message msg = new Message();
        msg.what = 134;
        ((BaseActivity) adapter.context).sendMessage(msg);
    }

}
