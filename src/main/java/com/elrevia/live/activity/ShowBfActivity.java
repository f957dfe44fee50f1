package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.ActivationController;
import unnamed.GlobalConfig;
import unnamed.FootballMatch;
import unnamed.MatchPanel2;

/**
 * 某一场比赛的详细信息界面
 * 
 */
public class ShowBfActivity extends BaseActivity {
	private MatchPanel2 detailView;
	private FootballMatch matchInfo;

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1000)
			initContent();
		if (this.detailView != null)
			this.detailView.handleMessage(paramMessage);
	}

	@Override
	public void initContent() {
		// Stricter than the other screens: only a loaded config with sortMode 0 opens the details.
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0) {
			this.matchInfo = ((FootballMatch) getIntent().getSerializableExtra(
					"match"));
			this.detailView = new MatchPanel2(this, localize("ViewDetails"),
					getScreenWidth(), getScreenHeight());
			this.detailView.setBackgroundResource(R.drawable.back);
			addContentView(this.detailView, new ViewGroup.LayoutParams(-1, -1));
			this.detailView.setMatch(this.matchInfo);
			// Each opened detail raises defaultStatus. With defaultMode 3, status 3 still passes
			// the other screens' gate, but 4 does not.
			GlobalConfig.defaultStatus += 1;
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void finish() {
		// Threads are stopped in both finish() and onDestroy(), so either exit path ends them.
		super.finish();
		if (this.detailView != null)
			this.detailView.stopAllThread();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.detailView != null)
			this.detailView.stopAllThread();
	}
}
