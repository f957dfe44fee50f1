/*
 * Shows football leagues as a two-column grid under a row of four group buttons keyed all, one,
 * two and zc, and returns the tapped league to the calling activity as its result. handleSubtitle
 * maps a key to tabIndex 0 to 3 and reloads. Each load increments loads and starts
 * LoadLeagueTabRunnable, which fetches leagues for tabIndex and posts them as message 129, tagged
 * with the load number it captured. handleMessage drops any answer whose number is not the current
 * count, so quick tab switches show only the newest result. The options menu returns a league with
 * id "0" for all, or finishes for back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class LeagueTabPanel extends TitledPanel {
    public LeagueTabPanel(BaseActivity activity, String title, int width, int height) {
        super(activity, title, width, height);
        this.panelName = "LeaguePanel";

        tabLayout = new LinearLayout(activity);
        // The tab row is added to content with the title bar's height, titleHeight.
        content.addView(tabLayout, width, titleHeight);

        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.setPadding(0, 2, 0, 1);

        LeftGroupButton allButton = new LeftGroupButton(activity, "all", localize("all"));
        tabLayout.addView(allButton);
        allButton.setOnTouchListener(new GroupButtonTouchListener(this, tabLayout));
        // all starts active to match the initial tabIndex of 0.
        allButton.setActive(true);

        MiddleGroupButton oneButton = new MiddleGroupButton(activity, "one", localize("Level1"));
        tabLayout.addView(oneButton);
        oneButton.setOnTouchListener(new GroupButtonTouchListener(this, tabLayout));

        MiddleGroupButton twoButton = new MiddleGroupButton(activity, "two", localize("Level2"));
        tabLayout.addView(twoButton);
        twoButton.setOnTouchListener(new GroupButtonTouchListener(this, tabLayout));

        RightGroupButton zcButton = new RightGroupButton(activity, "zc", localize("Flottery"));
        tabLayout.addView(zcButton);
        zcButton.setOnTouchListener(new GroupButtonTouchListener(this, tabLayout));

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        addView(contentLayout, width, height - titleHeight);

        // tabIndex must be set before reload, because the runnable reads it when the fetch runs.
        tabIndex = 0;

        reload();
    }

    /**
     * Builds one league cell. It shows the match count with the localized suffix, red for status 1
     * and blue otherwise, over the name on the league's color, with a strip below. The inner box
     * holds the league as its tag for the touch listener.
     */
    private void addItem(LinearLayout layout, FootballLeague league, int gridWidth) {
        LinearLayout box = new LinearLayout(getContext());
        box.setPadding(1, 1, 1, 1);
        box.setOrientation(LinearLayout.VERTICAL);

        layout.addView(box, gridWidth, LayoutParams.WRAP_CONTENT);

        LinearLayout inBox = new LinearLayout(getContext());
        inBox.setBackgroundResource(R.drawable.white_box);
        inBox.setOrientation(LinearLayout.VERTICAL);

        box.addView(inBox, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView gamesView = new TextView(getContext());
        gamesView.setText(league.matchCount + localize("ko"));
        gamesView.setGravity(Gravity.CENTER);

        if (league.status == 1) {
            gamesView.setTextColor(Color.RED);
        }
        else {
            gamesView.setTextColor(Color.BLUE);
        }

        gamesView.setTextSize(16);

        inBox.addView(gamesView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());

        // Color.parseColor throws on a malformed color string; handleMessage logs it, and no grid
        // is added because the scroll view is only added after the loop.
        textView.setBackgroundColor(Color.parseColor(league.color));
        textView.setText(league.name);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);

        inBox.addView(textView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inBox.setTag(league);

        inBox.setOnTouchListener(new LeagueTabItemTouchListener(this));

        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.drawable.daoying);

        box.addView(lineView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets RESULT_OK with the league under the "league" extra of the result intent and finishes,
     * so the starting activity can read it.
     */
    private void finishWithLeague(FootballLeague league) {
        Bundle extras = new Bundle();
        extras.putSerializable("league", league);

        Intent data = new Intent();
        data.putExtra("league", league);

        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    // Lets the item touch listener return the chosen league.
    static void selectLeague(LeagueTabPanel panel, FootballLeague league) {
        panel.finishWithLeague(league);
    }

    /**
     * Clears contentLayout and shows the spinner overlay, which is built once and refilled on each
     * call.
     */
    private void showLoading() {
        if (loadingLayout == null) {
            loadingLayout = new LinearLayout(getContext());
            loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
        }

        loadingLayout.removeAllViews();

        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setPadding(5, 5, 5, 5);

        ProgressBar pb = new ProgressBar(getContext());
        loadingLayout.addView(pb, 25, 25);

        TextView tv = new TextView(getContext());
        tv.setText(localize("loading"));
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);

        loadingLayout.addView(tv);

        contentLayout.removeAllViews();
        contentLayout.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void reload() {

        // Clearing first matters because showLeagues only appends; without it, grids from earlier
        // tabs would stack.
        showLoading();
        loadLeagues();
    }

    private void loadLeagues() {

        // Incremented before the runnable is built, so the runnable captures this load's number
        // and any earlier load still running becomes stale. E.g. the constructor's load is 1, and
        // two fast tab switches make 2 and 3; a late answer tagged 2 is then dropped.
        loads++;
        new Thread(new LoadLeagueTabRunnable(this)).start();
    }

    public void showLeagues(ArrayList leagues) {

        if (leagues != null && leagues.size() > 0) {
            // Rows are separated by a spacer 2 high; width 480 gives cells (480 - 10) / 2 = 235
            // wide, and each even index starts a row.
            int lineHeight = 2;
            int gridWidth = (width - 10) / 2;

            LinearLayout topLayout = null;

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(5, 5, 5, 5);

            for (int i = 0; i < leagues.size(); i++) {
                FootballLeague league = (FootballLeague) leagues.get(i);

                if (i % 2 == 0) {
                    topLayout = new LinearLayout(getContext());
                    layout.addView(topLayout);

                    View lineView = new View(getContext());

                    layout.addView(lineView, LayoutParams.FILL_PARENT, lineHeight);
                }

                addItem(topLayout, league, gridWidth);
            }

            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(layout);

            contentLayout.addView(scrollView);
        }
        else {
            TextView tv = new TextView(getContext());
            tv.setText(localize("nodata"));
            tv.setTextSize(18);
            tv.setTextColor(Color.RED);

            contentLayout.addView(tv);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        menu.add(1, 1, 0, localize("all"));
        menu.add(2, 2, 0, localize("back"));

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == 1) {
            // For "all", a FootballLeague with id "0" and the localized "all" name is returned.
            FootballLeague l = new FootballLeague();
            l.id = "0";
            l.name = localize("all");

            finishWithLeague(l);
        }
        else if (item.getGroupId() == 2) {
            getActivity().finish();
        }

        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 129: {
                    // Stale-answer check: only the load whose number equals the current count
                    // reaches the screen.
                    if (msg.getData().getInt("load") != loads)
                        break;
                    // The overlay may never have been built or may already be detached, so both
                    // are checked before removing it.
                    if (loadingLayout != null && loadingLayout.getParent() != null)
                        contentLayout.removeView(loadingLayout);

                    Bundle data = msg.getData();
                    ArrayList leagues = (ArrayList) data.getSerializable("list");

                    showLeagues(leagues);

                    break;
                }
            }
        }
        catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }

    private final String panelName;

    private LinearLayout tabLayout;
    private LinearLayout contentLayout;
    /**
     * Group index passed to fetchLeagues: 0 for all, 1 for one, 2 for two, 3 for zc.
     */
    int tabIndex;
    /** Counts the league loads; the answer of one that a newer load replaced is dropped. */
    int loads;

    private LinearLayout loadingLayout;

    @Override
    protected void handleSubtitle(String trackKey) {
        if (trackKey.equals("all")) {
            tabIndex = 0;
        }
        else if (trackKey.equals("one")) {
            tabIndex = 1;
        }
        else if (trackKey.equals("two")) {
            tabIndex = 2;
        }
        else if (trackKey.equals("zc")) {
            tabIndex = 3;
        }

        reload();
    }
}
