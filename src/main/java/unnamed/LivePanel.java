/*
 * Live match list panel: the query fields state, statusFilter, leagueId and page are passed to a
 * ResultQueryTask created with code 118, which handleMessage handles by appending matches to a
 * MatchAdapter. The title buttons, the status context menu, handleSubtitle and the league picker's
 * result each reset these fields and reload from page 1. A LiveStateThread started in the
 * constructor polls with the same fields while autoRefresh is set, and its lists arrive as message
 * 120. Message 119 moves to the next page, and pauseRefresh, resumeRefresh and stopRefresh control
 * the poller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class LivePanel extends TitledPanel {
	private final String tag = "LivePanel";
	
	//直播按钮
	TitleTextButton allButton;
	private TitleTextButton colorButton;
	private TitleTextButton leagueButton;
	private TitleTextButton refreshButton;
	
	//页面组件
	ListView listView;
	private LinearLayout contentLayout;
	//loading 进度
	private LinearLayout loadingLayout;
	
	//查询条件
	int state;
	/**
	 * -2 for the all item, 1 for going, 0 for notOpen and -1 for over; sent unchanged with every
	 * query and poll.
	 */
	int statusFilter;
	/**
	 * 0 until a league is picked; resetFilter sets it back to 0.
	 */
	int leagueId;
	/**
	 * Starts at 1; message 119 advances it and every filter change puts it back to 1.
	 */
	int page;
	
	//更新线程
	private LiveStateThread refreshThread;
	
	/**
	 * Read by LiveStateThread on its own thread before each poll; true for the all and going
	 * filters, false for notOpen and over.
	 */
	boolean autoRefresh;
	
	public LivePanel(BaseActivity context, String title, int width, int height) {
		super(context, title, width,height);		
		
		LinearLayout leftPanel = new LinearLayout(context);
		LinearLayout rightPanel = new LinearLayout(context);
		leftPanel.setPadding(3,5, 3, 1);
		rightPanel.setPadding(3,5, 3, 1);
		rightPanel.setGravity(Gravity.RIGHT);
		
		content.addView(leftPanel, width/2, titleHeight);
		placeView(leftPanel, 0, 0);
		
		content.addView(rightPanel, width/2, titleHeight);
		placeView(rightPanel, width/2, 0);
		
		//初始化按钮
		colorButton = new TitleTextButton(context, "购彩");
		colorButton.setTextColor(Color.RED);
		colorButton.setListener(new LotteryClickListener(this));
		rightPanel.addView(colorButton);
		
		leagueButton = new TitleTextButton(context, localize("League"));//联赛
		leagueButton.setListener(new LiveLeagueClickListener(this));
		rightPanel.addView(leagueButton);
		
		refreshButton = new TitleTextButton(this.getContext(), localize("Refresh"));//刷新
		rightPanel.addView(refreshButton);
		refreshButton.setListener(new ResetClickListener(this));
		
		allButton = new TitleTextButton(context, localize("all"));//全部
		allButton.setTag(STATUS_MENU_GROUP);
		allButton.setListener(new MenuClickListener(this));
		leftPanel.addView(allButton);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, width, height - titleHeight);
		
		//加载数据
		this.state = 0;
		this.statusFilter = -2;
		this.leagueId = 0;
		this.page = 1;
		
		// Must come before the thread starts: loadList creates listView, and LiveStateThread.run
		// reads its adapter once at start.
		loadList();
		
		refreshThread = new LiveStateThread(this, GlobalConfig.refreshMillis);
		refreshThread.start();
		// Set after start is safe because the thread sleeps a full interval before it first reads
		// this.
		autoRefresh = true;
		
		// Lets MenuClickListener open the menu on allButton and makes onCreateContextMenu fire for
		// it.
		this.getActivity().registerForContextMenu(allButton);
		
		titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		int btnWidth = this.measureWidth(R.drawable.title_button_normal);
		// Title text starts one title-button width plus 10 px in, clear of the left status button.
		placeView(titleView, btnWidth + 10, 0);
	}
	
	private void resetFilterText() {
		allButton.setText(localize("all"));
	}

	/**
	 * Reuses one overlay layout but rebuilds its progress bar and text after removeAllViews so
	 * they don't stack, then replaces everything in contentLayout, listView included;
	 * handleMessage re-attaches the list on message 118.
	 */
	private void showLoading() {
		if (loadingLayout == null) {
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		}

		loadingLayout.removeAllViews();

		loadingLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);

		ProgressBar mPro = new ProgressBar(getContext());
		loadingLayout.addView(mPro, 25, 25);

		TextView loadingText = new TextView(getContext());
		loadingText.setText(localize("loading"));
		loadingText.setTextSize(16);
		loadingText.setTextColor(Color.WHITE);
		
		loadingLayout.addView(loadingText);

		contentLayout.removeAllViews();
		contentLayout.addView(loadingLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	/**
	 * Creates listView and an empty MatchAdapter only on the first call, then shows the overlay,
	 * clears old rows and requests; callers set the query fields first.
	 */
	private void loadList() {
		contentLayout.removeAllViews();
		if(listView == null){
			listView = new ListView(getContext());

			MatchAdapter adapter = new MatchAdapter(getContext(),new ArrayList<FootballMatch>(),width,1);
			listView.setAdapter(adapter);
			listView.setCacheColorHint(Color.TRANSPARENT);//取消 android拖动的时候背景变成黑色
			listView.setDivider(null);
			listView.setDividerHeight(4);
			listView.setFastScrollEnabled(true);
			listView.setSelector(R.drawable.list_item_select);
		}
		
		showLoading();
		
		MatchAdapter adapter = (MatchAdapter)listView.getAdapter();
		adapter.clear();

		requestLiveList();
	}
	
	private void requestLiveList() {
		// && binds tighter than ||, so page 1 is always requested and later pages only when the
		// config is loaded with sortMode 0; otherwise the activation prompt shows. Example:
		// message 119 moves page to 2, sortMode is 1, so the prompt shows and page stays 2.
		if(GlobalConfig.configLoaded && GlobalConfig.sortMode == 0 || page <= 1){
			ResultQueryTask mTask = new ResultQueryTask(this
					.getActivity(), 118, state,
					statusFilter, leagueId, page);
	
			ArticleLoadTask sTask = new ArticleLoadTask(this.getActivity(), mTask, false);						
			sTask.start();	
		}else{
			//显示激活提示
			ActivationController actController = new ActivationController((BaseActivity)getContext());
			actController.showPrompt();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 129 is the request code LiveLeagueClickListener uses.
		if(requestCode == 129){
			// Expects data to hold a FootballLeague under "league"; Integer.parseInt throws
			// NumberFormatException if its id is not a decimal int.
			if(resultCode == Activity.RESULT_OK){
				FootballLeague league = (FootballLeague)data.getSerializableExtra("league");
				
				//本地切换过滤条件leagueId及标题
				leagueId = Integer.parseInt(league.id);
				this.titleView.setText(league.name);
				//清空原列表
				MatchAdapter adapter = (MatchAdapter)listView.getAdapter();
				adapter.clear();
				
				// A new league also resets status to all and page to 1, while autoRefresh keeps
				// its value.
				statusFilter = -2;
				page = 1;
				state = 0;
				
				showLoading();
				resetFilterText();
				
				requestLiveList();
			}
		}
	}
	
	//按钮组id
	static final int STATUS_MENU_GROUP = 10000;

	/**
	 * Item ids 1 to 4 are the ids onContextItemSelected maps to statusFilter -2, 1, 0 and -1.
	 */
	public void onCreateContextMenu(ContextMenu menu, View menuView, ContextMenu.ContextMenuInfo menuInfo) {
		Log.v(tag, "menuView:" + menuView);
		
		if(menuView == allButton){
			menu.clear();
			menu.setHeaderTitle(localize("bastState"));//比赛状态
			menu.add(STATUS_MENU_GROUP, 1, 0, localize("all"));//全部
			menu.add(STATUS_MENU_GROUP, 2, 0, localize("going"));//正在进行
			menu.add(STATUS_MENU_GROUP, 3, 0, localize("notOpen"));//未开赛
			menu.add(STATUS_MENU_GROUP, 4, 0, localize("over"));//完场
		}
	}
	
	/**
	 * Returns true for any item, even outside STATUS_MENU_GROUP.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		// Any item in the group sets the caption; only ids 1 to 4 reset state to 0 and page to 1
		// and reload.
		if(item.getGroupId() == STATUS_MENU_GROUP){
			allButton.setText(item.getTitle());
			//全部:未开赛+正在进行+完场
			if(item.getItemId() == 1) {
				state = 0;
				statusFilter = -2;
				page = 1;
				//重新加载列表
				loadList();
				autoRefresh = true;
			}
			//正在进行
			else if(item.getItemId() == 2) {
				state = 0;
				statusFilter = 1;
				page = 1;
				//重新加载列表
				loadList();
				autoRefresh = true;
			}
			//未开赛
			else if(item.getItemId() == 3) {
				state = 0;
				statusFilter = 0;
				page = 1;
				//重新加载列表
				loadList();
				autoRefresh = false;
			}
			//完场
			else if(item.getItemId() == 4) {
				state = 0;
				statusFilter = -1;
				page = 1;
				//重新加载列表
				loadList();
				autoRefresh = false;
			}
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 118:
				// On a load's first page the overlay is swapped for the list; later pages (message
				// 119) show no overlay and find the list already attached.
				if(loadingLayout != null && loadingLayout.getParent() != null)
					contentLayout.removeView(loadingLayout);
					
				if (listView.getParent() == null)
					contentLayout.addView(listView, LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				
				Bundle bundle = msg.getData();
	
				ArrayList<FootballMatch> list = (ArrayList<FootballMatch>) bundle.getSerializable("list");
	
				MatchAdapter adapter = (MatchAdapter)listView.getAdapter();
				adapter.addItems(list);
				break;
			case 119: //下一页
				page++;
				requestLiveList();
				break;
			case 120://用于更新比分				
				bundle = msg.getData();
	
				list = (ArrayList<FootballMatch>) bundle.getSerializable("list");
				
				MatchAdapter adapterver = (MatchAdapter)listView.getAdapter();
				adapterver.mergeResults(list);
				
				break;
			case 122:
				adapter = (MatchAdapter)listView.getAdapter();
				adapter.notifyDataSetChanged();
				
				break;
			}

		} catch (Exception e) {
			Log.e("E",e.getMessage(),e);
		}

	}
	
	public int getLeagueId(){
		return this.leagueId;
	}
	
	/**
	 * Same four filter changes as the context menu, keyed by command: all, ing, wk and wc give
	 * statusFilter -2, 1, 0 and -1, and any other command does nothing; allButton's caption is
	 * left as is.
	 */
	@Override
	protected void handleSubtitle(String command){
		if (command.equals("all")) {
			state = 0;
			statusFilter = -2;
			page = 1;
			//重新加载列表
			loadList();
			autoRefresh = true;
		}else if (command.equals("ing")) {
			state = 0;
			statusFilter = 1;
			page = 1;
			//重新加载列表
			loadList();
			autoRefresh = true;
		}else if (command.equals("wk")) {
			state = 0;
			statusFilter = 0;
			page = 1;
			//重新加载列表
			loadList();
			autoRefresh = false;
		}else if (command.equals("wc")) {
			state = 0;
			statusFilter = -1;
			page = 1;
			//重新加载列表
			loadList();
			autoRefresh = false;
		}
	}
	
	/**
	 * Clears every filter including the league, restores both captions and turns auto-refresh on
	 * before refetching page 1; listView already exists because the constructor ran loadList.
	 */
	public void resetFilter(){
		this.leagueId = 0;
		this.statusFilter = -2;
		this.state = 0;
		this.page = 1;
		
		resetFilterText();
		
		titleView.setText(localize("allLeague"));
		autoRefresh = true;
		
		MatchAdapter adapter = (MatchAdapter)listView.getAdapter();
		adapter.clear();
		showLoading();
		
		requestLiveList();
	}
	
	/**
	 * Ends the poller for good: a Java Thread cannot be started twice, and nothing here makes a
	 * new one.
	 */
	public void stopRefresh(){
		if(refreshThread != null)
			refreshThread.requestStop();
	}
	
	public void reloadFromFirstPage() {
		page = 1;
		loadList();
	}
	
	private boolean savedAutoRefresh;
	/**
	 * savedAutoRefresh is written only here and starts false, so resume before any pause turns
	 * refresh off. Example: true, pause saves true, a second pause saves false, resume then sets
	 * false.
	 */
	public void pauseRefresh() {
		savedAutoRefresh = autoRefresh;
		
		autoRefresh = false;
	}
	
	public void resumeRefresh() {
		autoRefresh = savedAutoRefresh;
	}
}
