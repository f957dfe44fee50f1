package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import unnamed.LeagueDatePanel;

public class LeagueDateActivity extends BaseActivity {
	private LeagueDatePanel leagueDateView;

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Assumes initContent() has already run. There is no null check here, unlike the gated
		// screens.
		this.leagueDateView.handleMessage(paramMessage);
	}

	@Override
	public void initContent() {
		// Defaults to 1 when the extra is absent.
		int i = getIntent().getIntExtra("flag", 1);
		String str = getIntent().getStringExtra("date");
		// The title is the date, a dash and the localized word. A missing date gives a title
		// starting with "null-".
		this.leagueDateView = new LeagueDatePanel(this, str
				+ "-" + localize("Events"), getScreenWidth(),
				getScreenHeight(), i, str);
		this.leagueDateView.setBackgroundResource(R.drawable.back);
		addContentView(this.leagueDateView, new ViewGroup.LayoutParams(-1,
				-1));
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		return this.leagueDateView.onOptionsItemSelected(paramMenuItem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		return this.leagueDateView.onCreateOptionsMenu(paramMenu);
	}
}
