/*
 * Shows a MatchListPanel of match changes behind the same GlobalConfig gate as the league and
 * search screens, cancelling notification id 1001 first; message code 1000 reruns initContent().
 */
package com.elrevia.live.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.ActivationController;
import unnamed.GlobalConfig;
import unnamed.MatchListPanel;

public class LiveChangeActivity extends BaseActivity {
	private MatchListPanel liveChangeView;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1000)
			initContent();
		if (this.liveChangeView != null)
			this.liveChangeView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
		if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
				|| GlobalConfig.defaultStatus <= GlobalConfig.defaultMode
				|| GlobalConfig.defaultMode == -1) {
			// pageSize is concatenated as text ahead of the localized label, e.g. pageSize 5 gives
			// a title starting with 5.
			this.liveChangeView = new MatchListPanel(this, GlobalConfig.pageSize
					+ localize("Minutechanges"), getScreenWidth(),
					getScreenHeight());
			this.liveChangeView.setBackgroundResource(R.drawable.back);
			addContentView(this.liveChangeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			new ActivationController(this).showPrompt();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
