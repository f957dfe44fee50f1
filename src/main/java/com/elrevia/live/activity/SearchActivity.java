/*
 * Search screen that shows a SearchPanel behind the same GlobalConfig gate as LeagueActivity, or
 * an activation prompt when the gate fails.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.ActivationController;
import unnamed.GlobalConfig;
import unnamed.SearchPanel;

/**
 * 搜索
 * 
 */
public class SearchActivity extends BaseActivity {
	private SearchPanel searchView;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 1000 retries initContent() after activation, as LeagueActivity does.
		if (msg.what == 1000)
			initContent();
		// searchView is null after the prompt path, so forwarding waits until a panel exists.
		if (this.searchView != null)
			this.searchView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// Same condition as the league screen: config loaded with sortMode 0, or defaultStatus no
		// greater than defaultMode, or defaultMode equal to -1.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
				|| GlobalConfig.defaultStatus <= GlobalConfig.defaultMode
				|| GlobalConfig.defaultMode == -1) {
			this.searchView = new SearchPanel(this, localize("TopSearches"),
					getScreenWidth(), getScreenHeight());
			this.searchView.setBackgroundResource(R.drawable.back);
			addContentView(this.searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
