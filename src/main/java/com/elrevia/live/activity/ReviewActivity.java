/*
 * Shows a CommentListPanel for the post whose id arrives in the pid extra, and forwards handler
 * messages to it.
 */
package com.elrevia.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import unnamed.CommentListPanel;

/**
 * 查看评论
 * 
 */
public class ReviewActivity extends BaseActivity {
	private CommentListPanel reviewView;
	private int postId;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.reviewView.handleMessage(msg);
	}

	@Override
	public void initContent() {
		// Defaults to 0 when no pid is supplied.
		this.postId = getIntent().getIntExtra("pid", 0);
		this.reviewView = new CommentListPanel(this, localize("Viewcomments"),
				getScreenWidth(), getScreenHeight());
		// The post id is set after construction, separately from the title and size.
		this.reviewView.setPostId(this.postId);
		this.reviewView.setBackgroundResource(R.drawable.back);
		addContentView(this.reviewView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
