/*
 * Shows a MessagePanel built from the intent's list, flag and title extras once initContent()
 * runs, and forwards handler messages and options-menu calls to that panel.
 */
package com.elrevia.live.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.MessagePanel;

public class ImMessageActivity extends BaseActivity {
	private MessagePanel messageView;
	private ArrayList messageList;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The panel is created only in initContent(), so this expects that to have run before any
		// message arrives.
		this.messageView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		this.messageList = ((ArrayList) getIntent().getSerializableExtra(
				"list"));
		// Defaults to 0 when the caller sends no flag.
		int flag = getIntent().getIntExtra("flag", 0);
		String title = getIntent().getStringExtra("title");
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1003);
		this.messageView = new MessagePanel(this, title, getScreenWidth(),
				getScreenHeight(), this.messageList, flag);
		this.messageView.setBackgroundResource(R.drawable.back);
		addContentView(this.messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return this.messageView.onMenuSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The panel's return value decides whether the options menu is shown.
		return this.messageView.createMenu(menu);
	}
}
