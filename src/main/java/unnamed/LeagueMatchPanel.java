/*
 * Shows a paged list of football matches for one date and match type, optionally filtered to one
 * league. Each load runs LeagueMatchLoader on a new thread, which answers with message 139
 * carrying a "matchs" list and a "load" value. handleMessage appends a list only when its "load"
 * equals the loads field, so a reload drops pages still in flight. Message 119 moves to the next
 * page. Choosing a league goes through LeagueDateActivity with request code 129 and returns
 * through handleActivityResult.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.LeagueDateActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class LeagueMatchPanel extends TitledPanel{
	private final String panelTag = "TimeMatch2Panel";
	private ListView matchList;
	/**
	 * Passed to LeagueDateActivity as "flag".
	 */
	int matchType;// 类型
	String date;// 日期
	private LinearLayout loadingLayout, contentLayout;
	private TitleBackTextView backButton;
	private TitleTextButton leagueButton;
	private TextView emptyView;
	
	/**
	 * 0 means no league filter. buildMenu offers "allLeague" only when this is non-zero, and menu
	 * group 2 sets it back to 0.
	 */
	int leagueId;
	/**
	 * 1-based. reloadMatches resets it to 1, and message 119 increments it.
	 */
	int page;
	/** Counts the reloads; a page that an earlier one asked for is dropped. */
	int loads;
	public LeagueMatchPanel(BaseActivity activity, String panelTitle, int width, int height,int matchType,String date) {
		super(activity, panelTitle, width, height);
		this.matchType = matchType;
		this.date = date;
		backButton = new TitleBackTextView(getContext(), localize("back"));
		content.addView(backButton);
		placeView(backButton, 5, 5);
		backButton.setListener(new LeagueMatchBackClickListener(this));
		int w = measureWidth(R.drawable.title_button_normal);
		leagueButton = new TitleTextButton(getContext(), localize("League"));
		content.addView(leagueButton);
		// Right-aligns the league button 5 px from the edge, e.g. width 480 and w 80 give x = 395.
		placeView(leagueButton, width - w - 5, 5);
		leagueButton.setListener(new LeagueSelectorClickListener(this));
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout, width, height - titleHeight);
		page = 1;
		matchList = new ListView(activity);
		matchList.setFastScrollEnabled(true);
		matchList.setCacheColorHint(Color.TRANSPARENT);
		matchList.setDivider(null);
		matchList.setDividerHeight(5);
		matchList.setFastScrollEnabled(true);
		matchList.setFocusable(true);
		matchList.setAdapter(new MatchAdapter(activity,
				new ArrayList<FootballMatch>(), width, 1));
		matchList.setTag("matchList");
		matchList.setSelector(R.drawable.list_item_select);
		// Only the loading overlay is shown at first. matchList is attached later, when the first
		// non-empty result arrives.
		showLoading();
		emptyView = new TextView(activity);
		emptyView.setText(localize("searchNodata"));
		emptyView.setTextColor(Color.WHITE);
		emptyView.setTextSize(18);
		loadMatches();
	}
	/**
	 * Reuses one overlay layout but rebuilds its children on each call. Clearing contentLayout
	 * detaches the list and any empty-state views until the next result re-adds them.
	 */
	private void showLoading()
	{
		if(loadingLayout == null)
		{
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90,0,0,0));
		}
		loadingLayout.removeAllViews();
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5,5,5,5);
		ProgressBar bar = new ProgressBar(getContext());
		loadingLayout.addView(bar,25,25);
		TextView txt = new TextView(getContext());
		txt.setText(localize("loading"));
		txt.setTextSize(16);
		txt.setTextColor(Color.WHITE);
		loadingLayout.addView(txt);
		contentLayout.removeAllViews();
		contentLayout.addView(loadingLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	}
	final void openLeagueSelector()
	{
		Intent intent = new Intent();
		intent.putExtra("date", date);
		intent.putExtra("flag", this.matchType);
		intent.setClass(getContext(), LeagueDateActivity.class);
		((BaseActivity)getContext()).startActivityForResult(intent, 129);
	}
	/**
	 * Ignores other request codes and any result other than RESULT_OK. The league id arrives as a
	 * string and is parsed here, so a non-numeric id throws NumberFormatException.
	 */
	public void handleActivityResult(int requestCode, int resultCode,Intent data) {
		if(requestCode != 129)
		{
			return;
		}
		if(resultCode != Activity.RESULT_OK)
			return;
		FootballLeague league = (FootballLeague) data.getSerializableExtra("league");
		leagueId = Integer.parseInt(league.id);
		leagueButton.setText(league.name);
		reloadMatches();
	}
	/**
	 * handleMenuItem dispatches on group id only: 0 reloads, 1 opens the league selector, 2 clears
	 * the filter. The repeated item id 1 therefore has no effect on dispatch.
	 */
	public boolean buildMenu(Menu menu) {
		menu.clear();
		menu.add(1, 1, 0, localize("byLeague"));
		if (leagueId != 0)
			menu.add(2, 3, 0, localize("allLeague"));
		menu.add(0, 1, 0, localize("Reload"));
		return true;
	}
	public boolean handleMenuItem(MenuItem item) {
		if (item.getGroupId() == 0) {
			reloadMatches();
		} else if (item.getGroupId() == 1) {
			openLeagueSelector();
		} else if(item.getGroupId() == 2){
			leagueId = 0;
			leagueButton.setText(localize("League"));
			reloadMatches();
		}
		return true;
	}
	@Override
	public void handleMessage(Message msg) {
		try{
			// Example: a reload moves loads from 0 to 1, so a late reply tagged 0 fails this test
			// and is ignored.
			if(msg.what == 139 && msg.getData().getInt("load") == loads)//比赛信息
			{
				if(loadingLayout != null && loadingLayout.getParent() != null)
				{
					contentLayout.removeView(loadingLayout);
				}
				Bundle data = msg.getData();
				ArrayList<FootballMatch> list = (ArrayList<FootballMatch>) data
						.getSerializable("matchs");
				MatchAdapter adapter = (MatchAdapter) matchList.getAdapter();
				// The empty placeholder appears only when nothing is listed yet and the new page
				// is also empty. An empty later page leaves the existing rows in place.
				if(adapter.getCount() == 0 && list.size() == 0){
					contentLayout.removeAllViews();
					View empty = ViewHelper.createEmptyView(getContext(),0);
					contentLayout.addView(empty);
					contentLayout.addView(emptyView);
				}else{
					// Attaches the list once, after showLoading has detached it.
					if(matchList.getParent() == null){
						contentLayout.addView(matchList,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					}
				}
				// Appends rather than replaces, so the pages accumulate in the adapter until
				// reloadMatches clears it.
				adapter.addItems(list);
			}
			else if(msg.what == 122)//比赛信息状态变化
			{
				// Redraws the existing rows only. No new data is fetched.
				MatchAdapter adapter = (MatchAdapter) matchList.getAdapter();
				adapter.notifyDataSetChanged();
			}
			else if(msg.what == 119)//加载更多
			{
				// The page is incremented before the load thread starts.
				page += 1;
				loadMatches();
			}
		}catch(Exception e)
		{
			// Any exception, such as a bad cast or a null list, is logged and that message is
			// dropped.
			Log.e("E", e.getMessage(), e);
		}
	}
	public void reloadMatches()
	{
		showLoading();
		page = 1;
		// Incremented before the new load starts, so replies from loads started earlier no longer
		// match in handleMessage.
		loads++;
		MatchAdapter adapter = (MatchAdapter) matchList.getAdapter();
		adapter.clear();
		loadMatches();
	}
	public void loadMatches()
	{
		// Each call starts a separate thread, so loads can overlap. The counter check is what
		// keeps stale results out.
		Thread timeThread = new Thread(new LeagueMatchLoader(this));// 建立一个新的工作线程
		timeThread.start();
	}
}
