/*
 * Coordinates through message codes that handleMessage acts on: 154 reveals the league button, 155
 * switches league and restarts the list, 158 appends a page, 157 asks for the next page, 159
 * merges live changes and 156 redraws. Every fresh load goes through the same reset of page,
 * offset, loads, adapter and loading view before a new BasketballLoadTask thread starts. The
 * fields league, offset, page and autoRefresh are shared with BasketballStateChecker, which reads
 * them from its own thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Paged match list with a league filter. A background BasketballStateChecker fetches changes while
 * autoRefresh is set.
 */
public class BasketballPanel extends TitledPanel {
   private final String logTag = "BastMatchPanel";
   /**
    * Set by LeagueLoadTask on its thread before it posts 154; showLeagueDialog uses it only when
    * building a new dialog.
    */
   ArrayList leagues;
   /**
    * Cached after the first show; RefreshClickListener nulls it so the next open uses the reloaded
    * leagues.
    */
   AlertDialog leagueDialog;
   /**
    * Active filter; BasketballStateChecker reads its id and code every round, so it must not be
    * null once the checker runs.
    */
   League league;
   int offset;
   /**
    * Starts at 1; code 157 advances it by one, and every restart sets it back to 1.
    */
   int page;
   /** Counts the loads that start the list anew; a page that an earlier one asked for is dropped. */
   int loads;
   /**
    * Checked by BasketballStateChecker before each fetch; pauseRefresh and resumeRefresh toggle
    * it.
    */
   boolean autoRefresh;
   private BasketballStateChecker stateChecker;
   private boolean previousRefresh;
   private ListView listView;
   GameListAdapter adapter;
   private TitleTextButton byLeagueButton;
   private TitleTextButton refreshButton;
   private LinearLayout loadingLayout;
   private LinearLayout contentLayout;
   private int selectedItemId;

   public BasketballPanel(BaseActivity activity, String title, int width, int height) {
      super(activity, title, width, height);
      LinearLayout layout1 = new LinearLayout(activity);
      LinearLayout layout2 = new LinearLayout(activity);
      layout1.setPadding(3, 5, 3, 1);
      layout2.setPadding(3, 5, 3, 1);
      layout2.setGravity(Gravity.RIGHT);
      // The two header rows each take half the width. layout2 is right-aligned.
      int left = width / 2;
      // Added to the AbsoluteLayout first so placeView can cast its layout params.
      this.content.addView(layout1, left, this.titleHeight);
      this.placeView(layout1, 0, 0);
      this.content.addView(layout2, left, this.titleHeight);
      this.placeView(layout2, left, 0);
      TitleTextButton caiPiaoButton = new TitleTextButton(this.getContext(), "购彩");
      caiPiaoButton.setTextColor(Color.RED);
      layout2.addView(caiPiaoButton);
      caiPiaoButton.setListener(new OpenLotteryListener(this));
      this.byLeagueButton = new TitleTextButton(activity, this.localize("byLeague"));
      // Hidden until code 154 reports that leagues are loaded.
      this.byLeagueButton.setVisibility(View.GONE);
      layout2.addView(this.byLeagueButton);
      this.byLeagueButton.setListener(new LeagueClickListener(this));
      this.refreshButton = new TitleTextButton(this.getContext(), this.localize("Refresh"));
      layout2.addView(this.refreshButton);
      this.refreshButton.setListener(new RefreshClickListener(this));
      this.titleView.setText(this.localize("allLeague"));
      this.contentLayout = new LinearLayout(activity);
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      // The body fills the rest, e.g. height 800 with a 50 px title gives 750.
      this.addView(this.contentLayout, width, height - this.titleHeight);
      this.loadLeagues();
      this.showLoading();
      this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      this.placeView(this.titleView, 10, 0);
      // Default filter before any pick: today's date in yyyy-MM-dd form as id and a fixed code.
      this.league = new League(null, null);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      this.league.id = format.format(new Date());
      this.league.code = "NBA,NBA";
      this.listView = new ListView(this.getContext());
      this.adapter = new GameListAdapter(activity, new ArrayList(), width);
      this.listView.setAdapter(this.adapter);
      this.listView.setCacheColorHint(Color.TRANSPARENT);
      this.listView.setDivider(null);
      this.listView.setDividerHeight(8);
      this.listView.setFastScrollEnabled(true);
      this.listView.setSelector(R.drawable.list_item_select);
      this.page = 1;
      // listView and adapter are created before this because the 158 reply uses both.
      this.loadMatches();
      this.autoRefresh = true;
      this.stateChecker = new BasketballStateChecker(this, 60000L);
      // Started last, after league is set, because its loop dereferences league before its first
      // sleep.
      this.stateChecker.start();
   }

   /**
    * Shows one reused overlay with a new spinner and label; clearing contentLayout also detaches
    * the list and any empty view, which code 158 puts back.
    */
   final void showLoading() {
      if(this.loadingLayout == null) {
         this.loadingLayout = new LinearLayout(this.getContext());
         this.loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
      }

      this.loadingLayout.removeAllViews();
      this.loadingLayout.setGravity(Gravity.CENTER);
      this.loadingLayout.setPadding(5, 5, 5, 5);
      ProgressBar progress = new ProgressBar(this.getContext());
      this.loadingLayout.addView(progress, 25, 25);
      TextView label = new TextView(this.getContext());
      label.setText(this.localize("loading"));
      label.setTextSize(16.0F);
      label.setTextColor(Color.WHITE);
      this.loadingLayout.addView(label);
      this.contentLayout.removeAllViews();
      this.contentLayout.addView(this.loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
   }

   public void prepareContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
   }

   public boolean handleMenuItem(MenuItem item) {
      // Only items in group 10001 record their id; every call returns true.
      if(item.getGroupId() == 10001) {
         this.selectedItemId = item.getItemId();
      }

      return true;
   }

   @Override
   public void handleMessage(Message message) {
      ArrayList list;
      if(message.what == 154) {
         this.byLeagueButton.setVisibility(View.VISIBLE);
      } else if(message.what == 155) {
         // Code 155: the title becomes name followed by code, then the same reset as
         // reloadFromFirstPage runs.
         this.league = (League)message.getData().getSerializable("league");
         this.titleView.setText(this.league.name + this.league.code);
         this.leagueDialog.cancel();
         this.page = 1;
         this.offset = 0;
         // E.g. with loads at 2, a page tagged 2 that is still in flight arrives after this raises
         // loads to 3 and fails the check below.
         this.loads++;
         this.adapter.clear();
         this.showLoading();
         this.loadMatches();
      } else if(message.what == 158 && message.getData().getInt("load") == this.loads) {
         if(this.loadingLayout != null && this.loadingLayout.getParent() != null) {
            this.contentLayout.removeView(this.loadingLayout);
         }

         list = (ArrayList)message.getData().getSerializable("list");
         this.adapter.addItems(list);
         // Tested after appending, so a later empty page adds nothing while earlier rows remain.
         if(this.adapter.getCount() == 0) {
            this.contentLayout.addView(ViewHelper.createEmptyView(this.getContext(), 0));
         }

         // A null parent means showLoading detached it or it was never added.
         if(this.listView.getParent() == null) {
            this.contentLayout.addView(this.listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         }
      } else if(message.what == 157) {
         // Paging forward leaves offset, loads and existing rows unchanged.
         ++this.page;
         this.loadMatches();
      } else if(message.what == 159) {
         list = (ArrayList)message.getData().getSerializable("list");
         // Code 159 carries the change list sent by BasketballStateChecker.
         this.adapter.updateItemsAsync(list);
      } else if(message.what == 156) {
         this.adapter.notifyDataSetChanged();
      }

   }

   /**
    * Builds the dialog once, with a picker 20 px narrower than the panel; later calls re-show that
    * same instance.
    */
   public void showLeagueDialog() {
      if(this.leagueDialog == null) {
         LeagueListView picker = new LeagueListView(this.getContext(), this.leagues, this.width - 20);
         this.leagueDialog = (new AlertDialog.Builder(this.getContext())).setTitle(this.localize("byLeague")).setView(picker).show();
      } else {
         this.leagueDialog.show();
      }

   }

   public void loadLeagues() {
      // Hidden first so the picker cannot be opened until the new 154 arrives.
      this.byLeagueButton.setVisibility(View.GONE);
      (new Thread(new LeagueLoadTask(this))).start();
   }

   public void stopStateChecker() {
      if(this.stateChecker != null) {
         this.stateChecker.shutdown();
      }

   }

   public void pauseRefresh() {
      // Only BasketballStateChecker's fetches stop; its loop keeps running.
      this.previousRefresh = this.autoRefresh;
      this.autoRefresh = false;
   }

   public void resumeRefresh() {
      this.autoRefresh = true;
   }

   /**
    * Each call starts a new thread; replies that no longer count are filtered by loads in
    * handleMessage.
    */
   public void loadMatches() {
      (new Thread(new BasketballLoadTask(this))).start();
   }

   /**
    * Rows are cleared and the loading view shown before the load starts, so the reply lands on an
    * empty adapter.
    */
   public void reloadFromFirstPage() {
      this.page = 1;
      this.offset = 0;
      this.loads++;
      this.adapter.clear();
      this.showLoading();
      this.loadMatches();
   }
}
