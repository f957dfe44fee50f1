/*
 * The background body started by MatchAdapter.toggleFavorite. It sends one match's star flag
 * through a WapApiClient built on the adapter's context.
 */
package unnamed;

import com.elrevia.live.activity.BaseActivity;

class FavoriteTask implements Runnable {
    final MatchAdapter owner;
    private final String matchId;
    private final int flag;

    FavoriteTask(MatchAdapter owner, String matchId, int flag) {
        this.owner = owner;
        this.matchId = matchId;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Runs off the UI thread. owner.context must be a BaseActivity for this cast to succeed.
        new WapApiClient((BaseActivity) owner.context).setStar(matchId, flag);
    }
}
