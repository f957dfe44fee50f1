/*
 * Shows a MessageListPanel titled with the localized onlineUser text, clearing notification id
 * 1003 first as ImMessageActivity does, and forwards handler messages to the panel.
 */
package com.elrevia.live.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.MessageListPanel;

public class OnlineUserActivity extends BaseActivity {
	private MessageListPanel onlineUserView;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Expects initContent() to have created the panel before messages arrive.
		this.onlineUserView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1003);
		this.onlineUserView = new MessageListPanel(this, localize("onlineUser"),
				getScreenWidth(), getScreenHeight());
		this.onlineUserView.setBackgroundResource(R.drawable.back);
		addContentView(this.onlineUserView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
