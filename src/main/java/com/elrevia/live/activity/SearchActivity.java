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
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Code 1000 retries initContent() after activation, as LeagueActivity does.
		if (paramMessage.what == 1000)
			initContent();
		// The panel is absent when the activation prompt was shown instead.
		if (this.searchView != null)
			this.searchView.handleMessage(paramMessage);
	}

	@Override
	public void initContent() {
		// Same gate as LeagueActivity and LiveChangeActivity.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
				|| GlobalConfig.defaultStatus <= GlobalConfig.defaultMode
				|| GlobalConfig.defaultMode == -1) {
			this.searchView = new SearchPanel(this, localize("TopSearches"),
					getScreenWidth(), getScreenHeight());
			this.searchView.setBackgroundResource(R.drawable.back);
			addContentView(this.searchView, new ViewGroup.LayoutParams(-1, -1));
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}
}
