/*
 * Body of the thread that saveFavorite starts: it casts the adapter's context to BaseActivity, so
 * any other context throws ClassCastException, then calls setStar with the given name and value.
 */
package unnamed;

import com.elrevia.live.activity.BaseActivity;

class FavoriteSaveTask implements Runnable {
    final MatchListAdapter adapter;
    private final String name;
    private final int value;

    FavoriteSaveTask(final MatchListAdapter adapter, final String name, final int value) {
        this.adapter = adapter;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        WapApiClient server = new WapApiClient((BaseActivity) adapter.context);
        server.setStar(name, value);
    }
}
