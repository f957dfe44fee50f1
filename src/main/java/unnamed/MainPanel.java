/*
 * Builds the app's main screen: a content area stacked above a bottom tab bar, with one lazily
 * created panel at a time swapped into the content area. The constructor sizes the content area as
 * the given height minus the toolbar image height and shows the live panel first. It also starts a
 * background version check, a one-time temporary id fetch and two polling threads. handleMessage
 * is the central dispatcher: it handles the exit, goal, unread-message, version and info codes
 * itself and forwards every other code to each panel that exists. Menu building, menu routing and
 * release all depend on currentTab and on the panel fields, which stay null until their tab is
 * first shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.ImMessageActivity;
import com.elrevia.live.activity.LeagueActivity;
import com.elrevia.live.activity.LiveChangeActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.SearchActivity;
import com.elrevia.live.activity.SystemConfig;
import com.elrevia.live.activity.WebActivity;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MainPanel extends LinearLayout {
	/**
	 * Row of tab views; each tab's touch listener is given this panel so it can call the show*Tab
	 * methods.
	 */
	LinearLayout tabBar;
	private LinearLayout contentLayout;
	/**
	 * Panels are created on first display only, so every use elsewhere must expect null until
	 * then.
	 */
	LivePanel livePanel; 
	private CategoryPanel infoPanel; 
	BasketballPanel basketballPanel;
	CompanyPanel companyPanel;
	MyMatchPanel myMatchPanel;
	private MorePanel morePanel;
	/**
	 * Key of the selected tab, starting as "live"; fillMenu compares it against "live", "myset"
	 * and "odds" to pick the tab-specific menu items.
	 */
	String currentTab;
	/**
	 * Array order is the left-to-right order of the tab bar; the first argument of each Record is
	 * the key matched against currentTab.
	 */
	private Record []tabs = new Record[]{
			new Record("bast",R.drawable.tab_reader, LocalizedStrings.localize("bast")),
			new Record("live",R.drawable.tab_live, LocalizedStrings.localize("scores")),
			new Record("odds",R.drawable.tab_odds, LocalizedStrings.localize("odds")), 
			new Record("myset",R.drawable.tab_myset, LocalizedStrings.localize("concern")), 
			new Record("more",R.drawable.menu_more, LocalizedStrings.localize("more")) }; 

	private int width;
	private int height;
	NotificationManager notificationManager;
	/**
	 * Natural height of the toolbar background bitmap; it is subtracted from the total height both
	 * for the content area and for every panel created later.
	 */
	private int toolbarHeight;
	/**
	 * Both pollers start in the constructor and are stopped only through release.
	 */
	private MyMatchChangePollThread matchUpdater;
	private ListPollThread scoreUpdater;

	public MainPanel(BaseActivity activity, String title, int width, int height) {
		super(activity);
		this.width = width;
		this.height = height;
		setOrientation(VERTICAL);   
 
		// The toolbar height is measured before anything is added so the content area gets the
		// remaining space, e.g. height 800 with a 60 pixel toolbar leaves 740 for content.
		toolbarHeight = getDrawableHeight(R.drawable.maintab_toolbar_bg);  

		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, width, height - toolbarHeight);

		tabBar = new LinearLayout(activity);  
		tabBar.setBackgroundResource(R.drawable.maintab_toolbar_bg);
		tabBar.setPadding(0, 2, 0, 1);
		addView(tabBar); 
  
		// Tab width comes from the normal button image and tab height from the pressed image, so
		// both states are expected to share the same size.
		int w = getDrawableWidth(R.drawable.home_btn_bg_n);
		int h = getDrawableHeight(R.drawable.home_btn_bg_d);
		for (int i = 0; i < tabs.length; i++) {  
			Record l = tabs[i];
			IconLabelView v = new IconLabelView(activity, l);
			tabBar.addView(v, new LinearLayout.LayoutParams(w, h));
			
			// Preselects the live tab so the highlight matches the panel shown by showLeagueTab
			// below.
			if (l.title.equals("live")) {  
				v.updateSelected(true);   
			}  
			v.setOnTouchListener(new HomeMenuTouchListener(this));  
		}   
		currentTab = "live"; 
 
		notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// The version result comes back as message 150, which handleMessage turns into the version
		// dialog.
		startVersionCheck();  
		startConfigLoad();   
		  
		// Shows the live panel first, matching currentTab.
		showLeagueTab();
		
		matchUpdater = new MyMatchChangePollThread(activity);
		matchUpdater.start(); 
		
		scoreUpdater = new ListPollThread(activity);
		scoreUpdater.start();      
	}
	
 

	/**
	 * Fields of the account object are used as version data: name is shown as the latest version,
	 * token follows the separator and becomes the web page title, phone is the update URL, and
	 * loggedIn selects the forced-update branch.
	 */
	private void showVersionDialog(final UserAccount au) {
		String message = localize("localVer")+":" + GlobalConfig.versionName + "\n"
				+localize("lastVer") + ":" + au.name + "\n======================\n" + au.token;
		if (!au.loggedIn) { 
			new AlertDialog.Builder(getContext()).setTitle(localize("newVer"))
					.setIcon(R.drawable.icon)
					.setMessage(message).setPositiveButton(localize("update"),
							new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog, int which) {
									String url = au.phone;
									// Adds "?" when the URL has no query so the "&version="
									// parameter can be appended, e.g. a bare path "dl" becomes
									// "dl?&version=1.2" for version 1.2.
									if (url.indexOf("?") == -1) {
										url += "?";
									}
									// An encoding failure is swallowed, leaving the URL without
									// the version parameter.
									try {
										url += "&version=" + URLEncoder.encode(GlobalConfig.versionName, "UTF-8");
									} catch (Exception e) {
									}
									Intent intent = new Intent();
									intent.setClass(getContext(), WebActivity.class);
									intent.putExtra("url", url);
									intent.putExtra("title", au.token);
									getContext().startActivity(intent);  
								} 
							}
							).setNegativeButton(localize("wait"),
									new DialogInterface.OnClickListener() { 
										// Choosing to wait posts notification 1002, whose tap
										// opens the same update page with cancelNotify set.
										public void onClick(DialogInterface dialog,	int which) {

											String title = au.name;

											Notification notification = new Notification(R.drawable.icon,
													title, System.currentTimeMillis());

											Intent intent = new Intent(getContext(), WebActivity.class);
											String url = au.phone;
											if (url.indexOf("?") == -1) url += "?";
											try {
												url += "&version=" + URLEncoder.encode(GlobalConfig.versionName, "UTF-8");
											} catch (Exception e) {
											}
											intent.putExtra("url", url);
											intent.putExtra("title", au.token);
											intent.putExtra("cancelNotify", true);
											PendingIntent pendingIntent = PendingIntent.getActivity(
													getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

											notification.setLatestEventInfo(getContext(), localize("newUpdate"), title, pendingIntent);
											notificationManager.notify(1002, notification);
										}
									}
									).show();
		} else {
			// Forced branch: both accepting and cancelling end the process, so the app cannot
			// continue on the old version.
			new AlertDialog.Builder(getContext()).setTitle("需要更新版本才能继续使用")
					.setMessage(message).setPositiveButton("现在更新",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									String url = au.phone;
									if (url.indexOf("?") == -1) {
										url += "?";
									}
									try {
										url += "&version=" + URLEncoder.encode(GlobalConfig.versionName, "UTF-8");
									} catch (Exception e) {
									}
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(url));  
									getContext().startActivity(intent);
									// The process exits right after handing the URL to a viewer
									// activity.
									System.exit(0);
								} 
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							String url = au.phone;
							if (url.indexOf("?") == -1) {
								url += "?";
							}
							try {
								url += "&version=" + URLEncoder.encode(GlobalConfig.versionName, "UTF-8");
							} catch (Exception e) {
							}
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

							// On cancel, a notification pointing to the update URL is posted
							// before exiting so the update stays reachable.
							Notification notification = new Notification(R.drawable.icon, au.name,
									System.currentTimeMillis());
							PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
							notification.setLatestEventInfo(getContext(), "需要更新版本才能继续使用", au.name,
									pendingIntent);
							notificationManager.notify(1002, notification);
							System.exit(0);
						}
					}
					).show();
		} 
		 
	}

	/**
	 * Posts code 116 with the text under "message" to the activity; the exit path uses it to show
	 * progress.
	 */
	private void sendMessage(String message) {
		Message msg = new Message();
		msg.what = 116;
		Bundle data = new Bundle();
		data.putString("message", message);
		msg.setData(data);
		((BaseActivity) getContext()).sendMessage(msg);
	}

	/**
	 * Builds one HTML line per match, marking the side that scored in red with its score in bold;
	 * e.g. home changed at 2:1 gives the red home name, [bold red 2 followed by :1], then the
	 * plain away name.
	 */
	private void showGoalNotification(ArrayList matchs) {
		String content = "";
		if (matchs != null && matchs.size() > 0) {
			for (int i = 0; i < matchs.size(); i++) {
				FootballMatch match = (FootballMatch) matchs.get(i);
				MatchChange change = match.change;
				// A match whose homeChanged and awayChanged flags both differ from 1 adds no text
				// but still counts in the size shown in the title.
				if (change.homeChanged == 1) {
					content += "<font color='red'>" + match.t1TrName + "</font>";
					content += "[<font color='red'><b>" + change.homeScore + "</b></font>:" + change.awayScore + "]";
					content += "" + match.t2TrName + "";
				} else if (change.awayChanged == 1) {
					content += "" + match.t1TrName + "";
					content += "[" + change.homeScore + ":<font color='red'><b>" + change.awayScore + "</b></font>]";
					content += "<font color='red'>" + match.t2TrName + "</font>";
				}
			}
			content += localize("read");

			// Notificaton 主要用于通知栏部分的消息提示
			Notification notification = new Notification(R.drawable.icon, Html.fromHtml(content), System.currentTimeMillis());

			// The goal sound plays only while firstRun is true; the menu items (0,2) and (0,3)
			// switch this flag.
			if(GlobalConfig.firstRun)
				notification.defaults = Notification.DEFAULT_SOUND; // 设定默认的铃声

			Intent intent = new Intent(getContext(), LiveChangeActivity.class);

			// PendingIntent是Intent的封装，用于PendingIntent.send方法
			// 或者作为Notification的contentIntent属性来表示点击后的动作，让系统自动容器来帮忙调用送出
			// 这里采用PendingIntent.getActivity()方法获取一个PendingIntent，等同于直接调用startActivity(intent)
			PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

			notification.setLatestEventInfo(getContext(), Html.fromHtml("<font color='red'>"+localize("goal")+localize("last")+matchs.size()+localize("field")+"</font>"),
					Html.fromHtml(content), pendingIntent);
			// Fixed id 1001 makes each goal notification replace the previous one; the exit path
			// cancels it.
			notificationManager.notify(1001, notification);
		}
	}
	
	private String localize(String key){
		return LocalizedStrings.localize(key);
	}
	
	/**
	 * Unlike goal alerts, this always plays the default sound; id 1003 replaces any earlier unread
	 * notice.
	 */
	private void showMessageNotification(final ArrayList list) {
		if (list != null && list.size() > 0) {
			String content = "";
			content = localize("have")+"<font color='red'><b>" + list.size() + "</b></font>" + localize("unread") + "";
			Notification notification = new Notification(R.drawable.icon, Html.fromHtml(content), System.currentTimeMillis());

			notification.defaults = Notification.DEFAULT_SOUND; // 设定默认的铃声

			Intent intent = new Intent(getContext(), ImMessageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The list itself is handed to the message screen, so its elements must be storable in
			// an Intent extra.
			intent.putExtra("list", list);
			intent.putExtra("title", localize("unreadmsg"));

			// PendingIntent是Intent的封装，用于PendingIntent.send方法
			// 或者作为Notification的contentIntent属性来表示点击后的动作，让系统自动容器来帮忙调用送出
			// 这里采用PendingIntent.getActivity()方法获取一个PendingIntent，等同于直接调用startActivity(intent)
			PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

			notification.setLatestEventInfo(getContext(), Html.fromHtml(content), localize("read"), pendingIntent);
			notificationManager.notify(1003, notification);
		}
	}

	 
	/**
	 * Behaves like minimizing: the default home activity is resolved and then launched explicitly
	 * as a new task, leaving this app running behind it.
	 */
	final void goToHome() {
		// resolve the default home app and bring it to the front
		PackageManager packageManager = getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo res = packageManager.resolveActivity(intent, 0);
		ActivityInfo defaultHomeApp = res.activityInfo;

		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName component =
		new ComponentName(defaultHomeApp.packageName, defaultHomeApp.name);

		intent.setComponent(component);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
	
	/**
	 * Code 117 is sent after logout in the exit sequence of handleMessage.
	 */
	final void requestExit() { 
		Message msg = new Message();
		msg.what = 117;
		((BaseActivity)getContext()).sendMessage(msg);
	}
	
	/**
	 * The network call runs on its own thread; nothing is posted when checkVersion returns null.
	 */
	private void startVersionCheck() {
		new Thread(new Runnable() {
			public void run() {
				UserAccount version = new WapApiClient((BaseActivity) getContext()).checkVersion();
				if (version != null) {
					Message msg = new Message();
					msg.what = 150;
					Bundle b = new Bundle();
					// The key "version" and code 150 must match what the 150 branch of
					// handleMessage reads.
					b.putSerializable("version", version);
					msg.setData(b);
					((BaseActivity) getContext()).sendMessage(msg);
				}
			}
		}).start();

	}
	
	/**
	 * Runs only while no user id is stored; the fetched id is saved so later starts skip the
	 * request.
	 */
	private void startConfigLoad() {
		if (GlobalConfig.userId==0) {
			new Thread(new Runnable() { 
				public void run() {
					GlobalConfig.userId = new WapApiClient((BaseActivity) getContext()).fetchTempId();
					GlobalConfig.saveConfig();
				}
			}).start(); 
		}
	}

	/**
	 * Clears the content area, then creates the odds panel on first visit or resumes its checking
	 * on later visits.
	 */
	final void showCompanyTab() {
		contentLayout.removeAllViews();
		if (companyPanel == null)
			companyPanel = new CompanyPanel((BaseActivity) getContext(), localize("company"), width, height - toolbarHeight);
		else
			companyPanel.resumeChecking(); 
		contentLayout.addView(companyPanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * On later visits the match panel is both resumed and reloaded from its first page, so
	 * returning shows fresh data.
	 */
	final void showMatchTab() { 
		contentLayout.removeAllViews();
		if (myMatchPanel == null)
			myMatchPanel = new MyMatchPanel((BaseActivity) getContext(), localize("myMatch"), width, height-toolbarHeight);
		else
		{
			myMatchPanel.resumeAutoRefresh();
			myMatchPanel.reloadFromFirstPage();
		}
		contentLayout.addView(myMatchPanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * The basketball panel is built on first visit; later visits only resume its refresh.
	 */
	final void showBastTab() { 
		contentLayout.removeAllViews();
		if (basketballPanel == null)
			basketballPanel = new BasketballPanel((BaseActivity) getContext(), localize("bast"), width, height - toolbarHeight);
		else{ 
			basketballPanel.resumeRefresh();   
		}
		contentLayout.addView(basketballPanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		 
	}

	/**
	 * Also called by the constructor, so the live panel always exists after construction.
	 */
	final void showLeagueTab() {
		contentLayout.removeAllViews();
		if (livePanel == null)
			livePanel = new LivePanel((BaseActivity) getContext(), localize("allLeague"), width, height - toolbarHeight);
		else
			livePanel.resumeRefresh();
		contentLayout.addView(livePanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * The more panel has no refresh to resume, so it is only created once and re-added.
	 */
	final void showMoreTab() {
		contentLayout.removeAllViews();
		if (morePanel == null)
			morePanel = new MorePanel((BaseActivity) getContext(), LocalizedStrings.localize("more"), width, height - toolbarHeight);
		contentLayout.addView(morePanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	private void onIdle() {   
		
	}

	/**
	 * Decodes the raw resource into a bitmap only to read its pixel width; getDrawableHeight does
	 * the same for the height.
	 */
	protected int getDrawableWidth(int drawbleId) {
		InputStream is = getResources().openRawResource(drawbleId);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		return bmp.getWidth();
	}

	/**
	 * Stops both pollers and the refresh or checker of each panel created so far; null checks are
	 * needed because panels are lazy.
	 */
	public void release() {
		if (matchUpdater != null)
			matchUpdater.stopPolling();
		if (livePanel != null)
			livePanel.stopRefresh();
		if (myMatchPanel != null)
			myMatchPanel.stopStateChecker();
		if (companyPanel != null)
			companyPanel.stopStateChecker();
		if (scoreUpdater != null)   
			scoreUpdater.stopPolling();
		if (basketballPanel != null)  
			basketballPanel.stopStateChecker();
	}
	 
	/**
	 * Only the live panel receives results, e.g. the league picker started with request code 0x81
	 * from onMenuItemAction.
	 */
	public void onActivityResult(int requestCode, int resultCode,Intent data){
		if(livePanel != null){
			livePanel.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void handleMessage(Message msg) { 
		 
		// Exit sequence: stop background work, cancel the notifications, show a progress message,
		// then log out on a worker thread before requesting exit and ending the process.
		if (msg.what == 1) {
			release();
			notificationManager.cancel(1000);
			notificationManager.cancel(1001);
			notificationManager.cancel(1003);
			Log.v("MainPanel", "handleCallBackMessage.EXIT_SYSTEM");
			sendMessage(localize("exit")+"...");
			new Thread(new Runnable() {
				public void run() {
					try {
						// Logout errors are ignored so the exit always proceeds.
						new WapApiClient((BaseActivity) getContext()).logout();
					} catch (Exception e) {
					}
					requestExit();
					System.exit(0); 
				}
			}).start();

		} else if (msg.what == 136) {
			// Code 136 carries the changed matches under "matchs", as read by
			// showGoalNotification.
			ArrayList list = (ArrayList) msg.getData().getSerializable("matchs");
			Log.v("MainPanel", "match_change:" + list.size());
			showGoalNotification(list);
		} else if (msg.what == 143) {
			ArrayList list = (ArrayList) msg.getData().getSerializable("list");
			showMessageNotification(list);
		} else if (msg.what == 150) {
			UserAccount au = (UserAccount) msg.getData().getSerializable("version");
			showVersionDialog(au);
		} else if (msg.what == 160) {
			// Code 160 switches to the info panel, pausing the other panels.
			showSportInfo(); 
		} else if (msg.what == 1004) { 
			onIdle();  
		} else {   
			// Any other code goes to every existing panel in a fixed order; an exception in one
			// panel skips the panels after it and is only logged.
			try {
				if (infoPanel != null)
					infoPanel.handleMessage(msg);
				if (livePanel != null)
					livePanel.handleMessage(msg); 
			 if (myMatchPanel != null)
			 	myMatchPanel.handleMessage(msg); 
				if (companyPanel != null)
					companyPanel.handleMessage(msg);
				if (morePanel != null)
					morePanel.handleMessage(msg);
				if (basketballPanel != null)
					basketballPanel.handleMessage(msg);
			} catch (Exception e) {
				Log.e("MainPanel", e.getMessage(), e);
			}
		}
	}

	/**
	 * The view's tag selects the panel: LivePanel.STATUS_MENU_GROUP goes to the live panel, 10001
	 * to the basketball panel.
	 */
	public void createTabMenu(ContextMenu menu ,View v,ContextMenu.ContextMenuInfo menuInfo) {
		Integer tag = (Integer) v.getTag(); 
		if (tag == LivePanel.STATUS_MENU_GROUP) {  
			livePanel.onCreateContextMenu(menu,v,menuInfo); 
		} else if (tag == 10001) { 
			basketballPanel.prepareContextMenu(menu,v,menuInfo); 
		}
	} 
 
 
	/**
	 * Items use (group, id) pairs that onMenuItemAction decodes: group 2 holds tab actions, group
	 * 3 the odds filter and group 0 global actions, so ids repeat across groups.
	 */
	public boolean fillMenu(Menu menu) {
		// 清空其中的MenuItem[]
		menu.clear();
	 
		if (currentTab.equals("live")) {
			menu.add(2, 1, 0, LocalizedStrings.localize("byLeague"));
			// "All leagues" appears only while a league filter is active, i.e. a nonzero league
			// id.
			if (livePanel.getLeagueId() != 0)
				menu.add(2, 3, 0, LocalizedStrings.localize("allLeague"));
			menu.add(2, 2, 0, LocalizedStrings.localize("scoreChange"));
		} else if (currentTab.equals("myset")) {
			menu.add(2, 2, 0, LocalizedStrings.localize("scoreChange"));
		} else if (currentTab.equals("odds")) {
			menu.add(2, 2, 0, LocalizedStrings.localize("scoreChange"));
			// Offers the opposite of the current filter state: (3,2) shows all and (3,1) limits to
			// followed companies.
			if (companyPanel.isFilterEnabled()) {
				menu.add(3, 2, 0, LocalizedStrings.localize("showAll"));
			} else {
				menu.add(3, 1, 0, LocalizedStrings.localize("myConcern"));
			}
		} 

		// firstRun set means goal sound is on, so the menu offers turning it off with (0,2), and
		// otherwise turning it on with (0,3).
		if (GlobalConfig.firstRun) {
			menu.add(0, 2, 0, LocalizedStrings.localize("SoundOffGoals"));
		} else {
			menu.add(0, 3, 0, LocalizedStrings.localize("SoundOnGoals"));
		} 
 
		menu.add(0, 4, 0, LocalizedStrings.localize("TopSearches"));
		menu.add(0, 5, 0, LocalizedStrings.localize("SystemConfig"));
		menu.add(0, 1, 0, LocalizedStrings.localize("exitSystem"));
		 
		return true;
	}

	/**
	 * Context-menu items are routed by group id to the panel that built them; any other group is
	 * reported as handled.
	 */
	public boolean routeMenuItem(MenuItem item) {
		if (item.getGroupId() == LivePanel.STATUS_MENU_GROUP) {
			return livePanel.onContextItemSelected(item);
		} else if(item.getGroupId() == 10001){
			return basketballPanel.handleMenuItem(item);
		}
		return true;
	}
 
	protected int getDrawableHeight(int drawbleId) {
		InputStream is = getResources().openRawResource(drawbleId);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		return bmp.getHeight();
	}

	/**
	 * Exit sends code 1 into handleMessage's exit sequence, minimize calls goToHome, and cancel
	 * just closes the dialog.
	 */
	public void showExitDialog(){   
		Log.v("MainPanel", "exitSystem"); 
		
		new AlertDialog.Builder(this.getContext())
		.setTitle(localize("exitSystem"))
		.setMessage(localize("exitOk"))
		.setPositiveButton(localize("exitButton"), 
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			Message msg = new Message();
			msg.what = 1;
			((BaseActivity)getContext()).sendMessage(msg);
			dialog.cancel();
			dialog.dismiss();
		}
		}
		).setNeutralButton(localize("minButton"), 
		new DialogInterface.OnClickListener() { 
		public void onClick(DialogInterface dialog, int whichButton) { 
			goToHome();
		}
		}
		).setNegativeButton(localize("cancelButton"), 
		new DialogInterface.OnClickListener() { 
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.cancel();
			dialog.dismiss();
		}
		}
		).show(); 
		 
	}
	/**
	 * Every item is reported as handled, even when its pair matches no branch.
	 */
	public boolean onMenuItemAction(MenuItem item) { 
		if (item.getGroupId() == 2) {
			if (item.getItemId() == 2) {
				Intent i = new Intent();
				i.setClass(getContext(), LiveChangeActivity.class);
				getContext().startActivity(i);
			} else if (item.getItemId() == 1) {
				Intent i = new Intent();
				i.setClass(getContext(), LeagueActivity.class);
				((BaseActivity) getContext()).startActivityForResult(i, 0x81);
			} else if (item.getItemId() == 3) {
				livePanel.resetFilter();
			}
		} else if (item.getGroupId() == 3) {
			if (item.getItemId() == 1) {
				companyPanel.setFilterEnabled(true);
			} else if (item.getItemId() == 2) {
				companyPanel.setFilterEnabled(false);
			}
		} else if (item.getGroupId() == 0) {
			if (item.getItemId() == 1) {
				showExitDialog();
			} else if (item.getItemId() == 2) {
				// Clearing firstRun turns the goal notification sound off, and setting it turns
				// the sound on; saveConfig keeps the choice.
				GlobalConfig.firstRun = false;
				GlobalConfig.saveConfig(); 
			} else if (item.getItemId() == 3) {
				GlobalConfig.firstRun = true;
				GlobalConfig.saveConfig(); 
			} else if (item.getItemId() == 4) {
				Intent i = new Intent();
				i.setClass(getContext(), SearchActivity.class);
				((BaseActivity)getContext()).startActivity(i);
			} else if (item.getItemId() == 5) {
				Intent i = new Intent();
				i.setClass(getContext(), SystemConfig.class);
				((BaseActivity)getContext()).startActivity(i);
			} 
		}
		return true;
	}
 
	/**
	 * Other panels are paused rather than stopped, so their show*Tab methods can resume them
	 * later; the more panel has nothing to pause.
	 */
	public void showSportInfo() {
		if (livePanel != null)
			livePanel.pauseRefresh();
		if (myMatchPanel != null)
			myMatchPanel.pauseAutoRefresh();
		if (companyPanel != null)
			companyPanel.pauseChecking();
		if (basketballPanel != null)
			basketballPanel.pauseRefresh();
		contentLayout.removeAllViews();
		// The info panel is created once and reused, and it also receives forwarded messages in
		// handleMessage.
		if (infoPanel == null)
			infoPanel = new CategoryPanel((BaseActivity) getContext(), localize("sportInfo"), width, height - toolbarHeight);
		contentLayout.addView(infoPanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
}
