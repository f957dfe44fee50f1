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
	/**
	 * Null until message 2 arrives. The menu, finish and result callbacks below assume it is set.
	 */
	private MainPanel sportInfoView;
	private String tag = "MainActivity";

	/**
	 * 创建快捷方式
	 */
	private void createShortcut() {
		try {
			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
			// Asks the launcher not to add a second icon if one with this name exists.
			intent.putExtra("duplicate", false);
			// The leading dot makes the class name relative to the package.
			ComponentName cn = ComponentName.createRelative(getPackageName(), "." + getLocalClassName());
			Intent localIntent = new Intent("android.intent.action.MAIN").setComponent(cn);
			intent.putExtra("android.intent.extra.shortcut.INTENT", localIntent);
			Intent.ShortcutIconResource localShortcutIconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
			intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", localShortcutIconResource);
			sendBroadcast(intent);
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
		// Stays -1 when every provider returns null or the query throws.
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
			// The stock launcher, launcher2 and HTC providers are tried in that order. The first
			// non-null cursor is used.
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
				i = cursor.getCount();
				cursor.close();
			}
		} catch (Exception e) {
		}

		return i;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Code 2 swaps the loading screen for the main panel. All other codes go to the panel once
		// it exists.
		if (paramMessage.what == 2) {
			showSportInfo();
		} else if (this.sportInfoView != null) {
			this.sportInfoView.handleMessage(paramMessage);
		}
	}

	@Override
	public void initContent() {
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundResource(R.drawable.back);
		setContentView(mainLayout, new ViewGroup.LayoutParams(-1, -1));

		LinearLayout localLinearLayout = new LinearLayout(this);
		// Alpha 90 of 255 gives roughly 35% black behind the loading indicator.
		localLinearLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		// 17 is Gravity.CENTER.
		localLinearLayout.setGravity(17);
		localLinearLayout.setPadding(5, 5, 5, 5);
		ProgressBar localProgressBar = new ProgressBar(this);
		localLinearLayout.addView(localProgressBar, 25, 25);
		TextView localTextView = new TextView(this);
		localTextView.setText(localize("loading"));
		localTextView.setTextSize(16.0F);
		// -1 is opaque white.
		localTextView.setTextColor(-1);
		localLinearLayout.addView(localTextView);
		mainLayout.addView(localLinearLayout, -1, -1);
		// Loading runs off the UI thread so the indicator can draw.
		Thread localThread = new Thread(new AppDataLoader(this));
		localThread.start();
	}

	/**
	 * 显示体育信息界面
	 */
	public void showSportInfo() {
		this.sportInfoView = new MainPanel(this, localize("sportInfo"),
				getScreenWidth(), getScreenHeight());
		this.sportInfoView.setBackgroundResource(R.drawable.back);
		// setContentView replaces the loading layout entirely.
		setContentView(this.sportInfoView, new ViewGroup.LayoutParams(-1,
				-1));

		// Only an exact count of 0 triggers this. A failed lookup (-1) does not.
		if (countLauncherFavorites() == 0)
			createShortcut();

		// Also sent whenever the loggedIn flag is still false, even if the call above already sent
		// one.
		if (!GlobalConfig.loggedIn)
			createShortcut();
	}

	/**
	 * 检查网络是否可用
	 */
	protected boolean isNetworkAvailable() {
		NetworkInfo networkinfo = ((ConnectivityManager) getSystemService("connectivity"))
				.getActiveNetworkInfo();
		if (networkinfo != null && networkinfo.isConnected()) {
			if (networkinfo.isRoaming()) {
				return true;
			} else {
				return true;
			}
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
	public void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		this.sportInfoView.onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	@Override
	public boolean onContextItemSelected(MenuItem paramMenuItem) {
		return this.sportInfoView.routeMenuItem(paramMenuItem);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// dataDir must be set before loadConfig() runs.
		GlobalConfig.dataDir = getApplicationContext().getFilesDir()
				.getAbsolutePath();
		GlobalConfig.loadConfig();
		GlobalConfig.versionName = getString(R.string.buildVersion);
		// Startup continues without a network. The user only gets a long toast.
		if (!isNetworkAvailable()) {
			Toast.makeText(this, "您的设备无法联接互联网，请检查打开.", 1).show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu paramContextMenu,
			View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		this.sportInfoView.createTabMenu(paramContextMenu, paramView,
				paramContextMenuInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.sportInfoView != null)
			this.sportInfoView.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return this.sportInfoView != null && this.sportInfoView.onMenuItemAction(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return this.sportInfoView != null && this.sportInfoView.fillMenu(menu);
	}
}
