/*
 * First screen: it loads saved configuration, shows a loading overlay while AppDataLoader runs on
 * a background thread, then replaces the overlay with a MainPanel when message code 2 arrives.
 * Once the panel is up it may ask the launcher to add a home-screen shortcut, tracked through
 * GlobalConfig.loggedIn. Menu, context-menu, activity-result and destroy calls are forwarded to
 * the panel, and finish() is redirected to the panel's exit dialog.
 */
package com.elrevia.live.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AppDataLoader;
import unnamed.GlobalConfig;
import unnamed.MainPanel;

/**
 * 这是APP的第一个界面
 * 
 */
public class MainActivity extends BaseActivity {
	private MainPanel sportInfoView;
	private String tag = "MainActivity";

	/**
	 * 创建快捷方式
	 */
	private void createShortcut() {
		try {
			// Broadcasts the launcher's install-shortcut intent with the app name, an icon
			// resource and a launch intent for this activity; duplicate false asks the launcher
			// not to add a second copy.
			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
			intent.putExtra("duplicate", false);
			// A leading dot makes createRelative resolve the package-relative local class name
			// against the package name, giving this activity's full component name.
			ComponentName cn = ComponentName.createRelative(getPackageName(), "." + getLocalClassName());
			Intent launch = new Intent("android.intent.action.MAIN").setComponent(cn);
			intent.putExtra("android.intent.extra.shortcut.INTENT", launch);
			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
			intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
			sendBroadcast(intent);
			// Set only after the broadcast succeeds; an exception before this line leaves loggedIn
			// unchanged, so the next showSportInfo() tries again.
			GlobalConfig.loggedIn = true;
			GlobalConfig.saveConfig();
		} catch (Exception e) {
			Log.e(this.tag, e.getMessage(), e);
		}
	}

	/**
	 * 查询启动器中与本应用同名的快捷方式数量，查询失败时返回-1
	 */
	private int countLauncherFavorites() {
		// Stays -1 when every provider returns null or any query throws.
		int i = -1;

		try {
			Uri uri1 = Uri
					.parse("content://com.android.launcher.settings/favorites");
			Uri uri2 = Uri
					.parse("content://com.android.launcher2.settings/favorites");
			Uri uri3 = Uri
					.parse("content://com.htc.launcher.settings/favorites");
			ContentResolver cr = getContentResolver();

			String[] columns = new String[2];
			columns[0] = "appWidgetId";
			columns[1] = "title";

			String[] args = new String[1];
			args[0] = getString(R.string.app_name);
			// Tries the three launcher providers in turn and stops at the first that returns a
			// cursor; rows match when their title equals the app name.
			Cursor cursor = cr.query(uri1, columns, "title=?", args, null);
			Log.v(this.tag, "URI:" + uri1);
			if (cursor == null) {
				cursor = cr.query(uri2, columns, "title=?", args, null);
				Log.v(this.tag, "URI:" + uri2);
			}
			if (cursor == null) {
				cursor = cr.query(uri3, columns, "title=?", args, null);
				Log.v(this.tag, "URI:" + uri3);
			}
			if (cursor != null) {
				cursor.moveToFirst();
				// The row count is the number of matching shortcuts, 0 when the launcher has none.
				i = cursor.getCount();
				cursor.close();
			}
		} catch (Exception e) {
		}

		return i;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 2 builds the main panel; other codes go to the panel only if it exists, so during
		// loading they get just the base handling.
		if (msg.what == 2) {
			showSportInfo();
		} else if (this.sportInfoView != null) {
			this.sportInfoView.handleMessage(msg);
		}
	}

	@Override
	public void initContent() {
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundResource(R.drawable.back);
		// setContentView replaces whatever was shown, making this layout the whole screen until
		// showSportInfo() swaps it out.
		setContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout loadingLayout = new LinearLayout(this);
		// Alpha 90 out of 255 gives a translucent black backdrop.
		loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);
		ProgressBar progressBar = new ProgressBar(this);
		loadingLayout.addView(progressBar, 25, 25);
		TextView loadingText = new TextView(this);
		loadingText.setText(localize("loading"));
		loadingText.setTextSize(16.0F);
		loadingText.setTextColor(Color.WHITE);
		loadingLayout.addView(loadingText);
		mainLayout.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Loading runs off the UI thread, and the loader receives this activity.
		new Thread(new AppDataLoader(this)).start();
	}

	/**
	 * 显示体育信息界面
	 */
	public void showSportInfo() {
		this.sportInfoView = new MainPanel(this, localize("sportInfo"),
				getScreenWidth(), getScreenHeight());
		this.sportInfoView.setBackgroundResource(R.drawable.back);
		setContentView(this.sportInfoView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Both checks can request a shortcut: count 0 with loggedIn false calls createShortcut()
		// once, which sets loggedIn so the second check is skipped; a failed count (-1) with
		// loggedIn false gives one call; count 0 with loggedIn true gives one call; a count of 1
		// or more with loggedIn true gives none.
		if (countLauncherFavorites() == 0)
			createShortcut();

		if (!GlobalConfig.loggedIn)
			createShortcut();
	}

	/**
	 * 检查网络是否可用
	 */
	protected boolean isNetworkAvailable() {
		NetworkInfo networkinfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// True only when an active network exists and is connected; no active network returns
		// false.
		if (networkinfo != null && networkinfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		Log.v("MainActivity", "finish");
		// Finishing shows the exit dialog instead of closing; on the loading screen, before
		// sportInfoView exists, it does nothing.
		if (this.sportInfoView != null)
			this.sportInfoView.showExitDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called on the panel without a null check, so it expects showSportInfo() to have run.
		this.sportInfoView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return this.sportInfoView.routeMenuItem(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The files directory is stored before loadConfig() is called, and versionName is set
		// after it.
		GlobalConfig.dataDir = getApplicationContext().getFilesDir()
				.getAbsolutePath();
		GlobalConfig.loadConfig();
		GlobalConfig.versionName = getString(R.string.buildVersion);
		if (!isNetworkAvailable()) {
			// Only a warning toast; startup continues without a network.
			Toast.makeText(this, "您的设备无法联接互联网，请检查打开.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu,
			View v, ContextMenu.ContextMenuInfo menuInfo) {
		this.sportInfoView.createTabMenu(menu, v,
				menuInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The panel exists only after code 2, so release happens only then.
		if (this.sportInfoView != null)
			this.sportInfoView.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false before the panel exists keeps the options menu from opening during
		// loading.
		return this.sportInfoView != null && this.sportInfoView.onMenuItemAction(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return this.sportInfoView != null && this.sportInfoView.fillMenu(menu);
	}
}
