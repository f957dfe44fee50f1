/*
 * Shows a LeagueDatePanel for the date and flag passed in the intent, forwarding handler messages
 * and options-menu calls to it.
 */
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
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Expects initContent() to have created the panel already.
		this.leagueDateView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// flag defaults to 1 here, unlike the 0 default in ImMessageActivity.
		int flag = getIntent().getIntExtra("flag", 1);
		String date = getIntent().getStringExtra("date");
		// The title is the date string, a hyphen, then the localized Events text; the raw date is
		// also passed as its own argument.
		this.leagueDateView = new LeagueDatePanel(this, date
				+ "-" + localize("Events"), getScreenWidth(),
				getScreenHeight(), flag, date);
		this.leagueDateView.setBackgroundResource(R.drawable.back);
		addContentView(this.leagueDateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return this.leagueDateView.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return this.leagueDateView.onCreateOptionsMenu(menu);
	}
}
