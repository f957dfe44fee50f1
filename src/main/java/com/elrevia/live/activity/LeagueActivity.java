/*
 * League screen that shows a LeagueTabPanel only when the GlobalConfig gate passes and an
 * activation prompt otherwise; a later message with code 1000 runs initContent() again.
 */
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
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1000)
			initContent();
		// leagueView stays null after the prompt path, so forwarding is skipped then.
		if (this.leagueView != null)
			this.leagueView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// && binds tighter than ||: the screen opens if config is loaded with sortMode 0, or
		// defaultStatus is at most defaultMode, or defaultMode is -1. E.g. defaultMode 3 with
		// defaultStatus 2 passes even when config is not loaded; defaultStatus 4 then falls to the
		// prompt.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
				|| GlobalConfig.defaultStatus <= GlobalConfig.defaultMode
				|| GlobalConfig.defaultMode == -1) {
			this.leagueView = new LeagueTabPanel(this, localize("League"),
					getScreenWidth(), getScreenHeight());
			this.leagueView.setBackgroundResource(R.drawable.back);
			addContentView(this.leagueView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// With no panel yet, both menu methods return true without touching the menu.
		return this.leagueView != null ? this.leagueView
				.onOptionsItemSelected(item) : true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return this.leagueView != null ? this.leagueView
				.onCreateOptionsMenu(menu) : true;
	}
}
