package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import unnamed.ActivationController;
import unnamed.GlobalConfig;
import unnamed.LeagueTabPanel;

public class LeagueActivity extends BaseActivity {
	private LeagueTabPanel leagueView;

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Code 1000 retries initContent(), for example after activation. Each successful run adds
		// another panel over the previous one.
		if (paramMessage.what == 1000)
			initContent();
		if (this.leagueView != null)
			this.leagueView.handleMessage(paramMessage);
	}

	@Override
	public void initContent() {
		// && binds tighter than ||. The screen opens if config is loaded with sortMode 0, or
		// defaultStatus has not passed defaultMode, or defaultMode is -1.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
				|| GlobalConfig.defaultStatus <= GlobalConfig.defaultMode
				|| GlobalConfig.defaultMode == -1) {
			this.leagueView = new LeagueTabPanel(this, localize("League"),
					getScreenWidth(), getScreenHeight());
			this.leagueView.setBackgroundResource(R.drawable.back);
			addContentView(this.leagueView, new ViewGroup.LayoutParams(-1, -1));
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		// With no panel (prompt shown instead) both menu callbacks just return true.
		return this.leagueView != null ? this.leagueView
				.onOptionsItemSelected(paramMenuItem) : true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		return this.leagueView != null ? this.leagueView
				.onCreateOptionsMenu(paramMenu) : true;
	}
}
