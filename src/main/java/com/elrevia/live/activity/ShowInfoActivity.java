/*
 * Shows one Article, passed in the launching intent's "info" extra, in a full-screen
 * ArticleDetailView with the shared background. Each handler message goes first to the base
 * activity and then to that view.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.Article;
import unnamed.ArticleDetailView;

public class ShowInfoActivity extends BaseActivity {
	private ArticleDetailView infoView;
	private Article info;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.infoView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// The extra must hold an Article, or this cast throws ClassCastException. When the extra
		// is absent, null is handed to setArticle.
		info=(Article) getIntent().getSerializableExtra("info");
		infoView=new ArticleDetailView(this,localize("ReadNews"),getScreenWidth(),getScreenHeight());
		infoView.setArticle(info);
		infoView.setBackgroundResource(R.drawable.back);
		infoView.showArticle();
		addContentView(infoView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
