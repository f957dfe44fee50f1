/*
 * Shows a SearchMatchPanel for the keyword passed in the intent and forwards handler messages to
 * it.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.SearchMatchPanel;

public class SearchMatchActivity extends BaseActivity {
	private SearchMatchPanel searchMatchView;
	private String keyword;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.searchMatchView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// The keyword is passed where the other screens pass a localized title.
		this.keyword = getIntent().getStringExtra("keyword");
		this.searchMatchView = new SearchMatchPanel(this, this.keyword,
				getScreenWidth(), getScreenHeight());
		this.searchMatchView.setBackgroundResource(R.drawable.back);
		addContentView(this.searchMatchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
