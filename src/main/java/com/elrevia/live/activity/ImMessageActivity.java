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
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		this.messageView.handleMessage(paramMessage);
	}

	@Override
	public void initContent() {
		this.messageList = ((ArrayList) getIntent().getSerializableExtra(
				"list"));
		// Defaults to 0 when the extra is absent.
		int i = getIntent().getIntExtra("flag", 0);
		String str = getIntent().getStringExtra("title");
		((NotificationManager) getSystemService("notification")).cancel(1003);
		this.messageView = new MessagePanel(this, str, getScreenWidth(),
				getScreenHeight(), this.messageList, i);
		this.messageView.setBackgroundResource(R.drawable.back);
		// -1 is MATCH_PARENT in both directions.
		addContentView(this.messageView, new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		return this.messageView.onMenuSelected(paramMenuItem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		return this.messageView.createMenu(paramMenu);
	}
}
