/*
 * Shows one lottery entry's web page in a WebView with home, back, forward and reload buttons.
 * onCreate reads the CaiPiaoItem passed under the item extra, configures the WebView (JavaScript
 * on, zoom, no cache, no scroll bars), attaches chrome and download handlers, then loads the
 * entry's URL.
 */
package com.elrevia.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import unnamed.CaiPiaoItem;
import unnamed.LotteryWebChromeClient;
import unnamed.WebDownloadListener;

public class CaiPiaoWebActivity extends Activity implements View.OnClickListener {
	private CaiPiaoItem lotteryItem;
	private WebView webView;
	private ProgressBar progressBar;

	/**
	 * Static accessor so code outside this class that holds an instance can reach the loading bar.
	 */
	public static ProgressBar getProgressBar(CaiPiaoWebActivity activity) {
		return activity.progressBar;
	}

	@Override
	public void onClick(View v) {
		// Back and forward move through the WebView's own history; the home button closes this
		// screen.
		if (v.getId() == R.id.goHomeButton)
			finish();
		else if (v.getId() == R.id.backButton)
			this.webView.goBack();
		else if (v.getId() == R.id.nextBack)
			this.webView.goForward();
		else if (v.getId() == R.id.reloadButton)
			this.webView.reload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caipiao_web);
		findViewById(R.id.goHomeButton).setOnClickListener(this);
		findViewById(R.id.nextBack).setOnClickListener(this);
		findViewById(R.id.reloadButton).setOnClickListener(this);
		findViewById(R.id.backButton).setOnClickListener(this);
		this.lotteryItem = ((CaiPiaoItem) getIntent().getSerializableExtra("item"));
		this.webView = ((WebView) findViewById(R.id.webView));
		this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
		WebSettings settings = this.webView.getSettings();
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// JavaScript is enabled and may also open new windows on its own.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		// Every visit fetches fresh pages.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		this.webView.setWebViewClient(new WebViewClient());
		this.webView.requestFocus(View.FOCUS_DOWN);
		this.webView.setFocusable(true);
		this.webView.setFocusableInTouchMode(true);
		this.webView.setScrollContainer(true);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);
		// The chrome client receives this activity for both of its parameters.
		this.webView.setWebChromeClient(new LotteryWebChromeClient(this, this));
		this.webView.setDownloadListener(new WebDownloadListener(this));
		// Needs the item extra to be present; the URL stored with the entry is the first page
		// loaded.
		this.webView.loadUrl(this.lotteryItem.getUrl());
	}
}
