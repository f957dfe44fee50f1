/*
 * Shows the football leagues for one date type and date as a two-column grid of tappable cells,
 * and hands the chosen league back to the calling activity as its result. The constructor puts up
 * a loading overlay and starts LoadLeagueDatesRunnable on a new thread. That runnable reads
 * dateType and date and posts the list back as message 129. handleMessage then removes the overlay
 * and builds the grid. The options menu returns a league with id "0" for all, or finishes for
 * back.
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

public class LeagueDatePanel extends TitledPanel {
    public LeagueDatePanel(BaseActivity activity, String title, int width, int height, int dateType, String date) {
        super(activity, title, width, height);
        this.panelName = "LeagueDatePanel";

        this.dateType = dateType;
        this.date = date;

        backButton = new TitleBackTextView(getContext(), localize("back"));
        content.addView(backButton);
        placeView(backButton, 5, 5);
        // Back finishes the activity directly; this panel has no inner view to return to.
        backButton.setListener(new FinishClickListener(this));

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        addView(contentLayout, width, height - titleHeight);

        // reload must come after contentLayout exists, because showLoading fills it.
        reload();
    }

    /**
     * Builds one league cell. The match count with the localized suffix is red when status is 1
     * and blue otherwise, and sits above the name on the league's own color, with a decorative
     * strip under the box. The inner box carries the league as its tag for the touch listener.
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

        // Color.parseColor throws on a malformed color string. handleMessage then logs the
        // exception, and because the scroll view is only added after the loop, no grid appears.
        textView.setBackgroundColor(Color.parseColor(league.color));
        textView.setText(league.name);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);

        inBox.addView(textView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inBox.setTag(league);

        inBox.setOnTouchListener(new LeagueDateItemTouchListener(this));

        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.drawable.daoying);

        box.addView(lineView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets RESULT_OK with the league under the "league" extra of the result intent and finishes,
     * so the starting activity can read the choice.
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
    static void selectLeague(LeagueDatePanel panel, FootballLeague league) {
        panel.finishWithLeague(league);
    }

    /**
     * Replaces whatever contentLayout shows with the spinner overlay, which is built once and
     * refilled on each call.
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

        showLoading();
        loadLeagues();
    }

    private void loadLeagues() {

        // The fetch runs off the UI thread, and its result comes back as message 129.
        new Thread(new LoadLeagueDatesRunnable(this)).start();
    }

    /**
     * Appends either a scroll view with the grid or, for a null or empty list, the no-data text.
     * It never clears contentLayout, so showLoading must have run first and the overlay must
     * already be removed.
     */
    public void showLeagues(ArrayList leagues) {

        if (leagues != null && leagues.size() > 0) {
            int lineHeight = 4;
            // Two columns share the width less 10; e.g. width 480 gives cells (480 - 10) / 2 = 235
            // wide.
            int gridWidth = (width - 10) / 2;

            LinearLayout topLayout = null;

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(5, 5, 5, 5);

            for (int i = 0; i < leagues.size(); i++) {
                FootballLeague league = (FootballLeague) leagues.get(i);

                // Each even index starts a new row with a spacer 4 high after it, so 5 leagues
                // give rows of 2, 2 and 1.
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

        // Group ids tell the entries apart: onOptionsItemSelected treats group 1 as all and group
        // 2 as back.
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
            // Only code 129 is handled; other codes fall through unchanged.
            switch (msg.what) {
                case 129: {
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

    /**
     * Set once in the constructor and read by LoadLeagueDatesRunnable on its background thread.
     */
    int dateType;
    String date;

    private final String panelName;
    private LinearLayout contentLayout;
    private TitleBackTextView backButton;
    private LinearLayout loadingLayout;
}
