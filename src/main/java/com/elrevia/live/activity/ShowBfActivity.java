/*
 * Match detail screen: it shows a MatchDetailPanel for the FootballMatch passed under the match
 * extra, but only when config is loaded with sortMode 0, and each successful open raises
 * GlobalConfig.defaultStatus by one. Both finish() and onDestroy() stop the panel's threads.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.ActivationController;
import unnamed.GlobalConfig;
import unnamed.FootballMatch;
import unnamed.MatchDetailPanel;

/**
 * 某一场比赛的详细信息界面
 * 
 */
public class ShowBfActivity extends BaseActivity {
	private MatchDetailPanel detailView;
	private FootballMatch matchInfo;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1000)
			initContent();
		if (this.detailView != null)
			this.detailView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// Stricter than the other gated screens: the defaultStatus and defaultMode clauses are not
		// checked here.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0) {
			this.matchInfo = ((FootballMatch) getIntent().getSerializableExtra(
					"match"));
			this.detailView = new MatchDetailPanel(this, localize("ViewDetails"),
					getScreenWidth(), getScreenHeight());
			this.detailView.setBackgroundResource(R.drawable.back);
			addContentView(this.detailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The match is set after the panel has been added to the window.
			this.detailView.setMatch(this.matchInfo);
			// Feeds the other screens' gate: e.g. with defaultMode 2, three opens starting from
			// defaultStatus 0 leave 3, which fails their defaultStatus <= defaultMode clause.
			GlobalConfig.defaultStatus += 1;
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void finish() {
		// Threads are stopped both here and in onDestroy(), so they end whether the activity is
		// finished by code or destroyed by the system.
		super.finish();
		if (this.detailView != null)
			this.detailView.stopAllThread();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.detailView != null)
			this.detailView.stopAllThread();
	}
}
