/*
 * Shows the "my matches" tab, with empty, reload and lottery buttons in the title bar.
 * contentLayout switches between a loading overlay and the match list. Worker tasks post their
 * data to handleMessage: 124 appends a page, 152 replaces the list, 125 merges live states from
 * LiveMatchStateChecker, 126 moves to the next page, and 127 redraws. The checker thread runs from
 * construction until stopStateChecker. autoRefresh gates its polling, and pauseAutoRefresh and
 * resumeAutoRefresh toggle it.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;

public class MyMatchPanel extends TitledPanel {
	/**
	 * A 1-based page number, read by worker threads when they fetch.
	 */
	int page;
	ListView listView;
	/**
	 * The checker thread reads this on every pass.
	 */
	boolean autoRefresh;
	private final String tag = "MyMatchPanel";
	private LinearLayout contentLayout;
	private LinearLayout loadingLayout;
	private LiveMatchStateChecker stateChecker;
	private PressableImageView reloadButton;
	private TitleTextButton emptyView;
	/**
	 * Holds the value autoRefresh had before the most recent pause.
	 */
	private boolean savedAutoRefresh;

	public MyMatchPanel(BaseActivity context, String title, int width,
			int height) {
		super(context, title, width, height);

		emptyView = new TitleTextButton(context, localize("empty"));
		content.addView(emptyView);
		// Example layout: width 320, reload width 40 and button width 60 put reload at x 275 and
		// lottery at 215, left of reload. The empty button sits at 5.
		placeView(emptyView, 5, 5);
		emptyView.setListener(new EmptyViewClickListener(this));
		int sz = measureWidth(R.drawable.title_reload_normal);
		reloadButton = new PressableImageView(getContext(),
				R.drawable.title_reload_normal,
				R.drawable.title_reload_selected);
		content.addView(reloadButton);
		placeView(reloadButton, width - sz - 5, 5);
		reloadButton.setListener(new MyMatchReloadClickListener(this));

		int buttonWidth = measureWidth(R.drawable.title_button_normal);
		TitleTextButton lotteryButton = new TitleTextButton(getContext(), "购彩");
		lotteryButton.setTextColor(Color.RED);
		content.addView(lotteryButton);
		placeView(lotteryButton, width - sz - buttonWidth - 5, 5);
		lotteryButton.setListener(new MyMatchLotteryClickListener(this));

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, width, height - titleHeight);

		// contentLayout must exist before this, because showLoading clears it and adds the overlay
		// to it.
		showLoading();
		page = 1;
		// page is set first because the fetch that setupList starts reads it.
		setupList();
		// The checker starts after setupList because its run reads listView's adapter, which
		// setupList creates.
		stateChecker = new LiveMatchStateChecker(this,
				GlobalConfig.matchPollInterval);
		stateChecker.start();
		// This is set after the thread starts, so a first pass may see false and wait one interval
		// before polling.
		autoRefresh = true;
	}

	final void showLoading() {
		if (loadingLayout == null) {
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));

		}
		loadingLayout.removeAllViews();
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);

		ProgressBar progressBar = new ProgressBar(getContext());
		loadingLayout.addView(progressBar, 25, 25);
		TextView text = new TextView(getContext());
		text.setText(localize("loading"));
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		loadingLayout.addView(text);

		contentLayout.removeAllViews();
		contentLayout.addView(loadingLayout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	final void showEmptyDialog() {
		android.app.AlertDialog.Builder builder;
		builder = new android.app.AlertDialog.Builder(getContext())
				.setTitle(localize("emptyConcercon"))
				.setMessage(localize("emptyOK"))
				.setPositiveButton(localize("confirm"),
						new ConfirmRefreshListener(this))
				.setNegativeButton(localize("cancelButton"),
						new NoopDialogListener(this));
		builder.show();
	}

	final void clearMatches() {
		new Thread(new ClearMatchesTask(this)).start();
	}

	private void setupList() {
		contentLayout.removeAllViews();
		// The list view and adapter are built once. Later calls only clear and refill them.
		if (listView == null) {
			listView = new ListView(getContext());

			MatchAdapter adapter = new MatchAdapter(getContext(),
					new ArrayList(), width, 2);
			listView.setAdapter(adapter);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDivider(null);
			listView.setDividerHeight(4);
			listView.setFastScrollEnabled(true);
			listView.setSelector(R.drawable.list_item_select);
		}

		showLoading();
		MatchAdapter adapter = (MatchAdapter) listView.getAdapter();
		adapter.clear();
		requestFirstPage();
	}

	final void requestFirstPage() {
		requestPage(124);
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			switch (msg.what) {
			case 124: {
				// Both 124 and 152 swap the overlay for the list, and they attach the list only
				// when it is not already attached.
				if (loadingLayout != null && loadingLayout.getParent() != null) {
					contentLayout.removeView(loadingLayout);
				}
				if (listView.getParent() == null) {
					contentLayout.addView(listView, ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
				}

				Bundle b = msg.getData();
				ArrayList list = (ArrayList) b.getSerializable("list");
				MatchAdapter adapter = (MatchAdapter) listView.getAdapter();
				// 124 appends the fetched rows to the adapter.
				adapter.addItems(list);
				break;
			}
			case 125: {

				Bundle b = msg.getData();
				ArrayList list = (ArrayList) b.getSerializable("list");
				MatchAdapter adapter = (MatchAdapter) listView.getAdapter();
				// 125 merges fresh states into the rows already shown.
				adapter.mergeResults(list);

				break;
			}
			case 126:
				// Example: page 1 becomes 2, and requestFirstPage fetches page 2 as code 124,
				// which appends it.
				page++;
				requestFirstPage();
				break;
			case 127:
				MatchAdapter adapter = (MatchAdapter) listView.getAdapter();
				adapter.notifyDataSetChanged();
				break;

			case 152: {
				if (loadingLayout != null && loadingLayout.getParent() != null) {
					contentLayout.removeView(loadingLayout);
				}

				if (listView.getParent() == null) {
					contentLayout.addView(listView, ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
				}
				Bundle b = msg.getData();
				ArrayList list = (ArrayList) b.getSerializable("list");
				MatchAdapter adapter2 = (MatchAdapter) listView.getAdapter();
				// 152 replaces every row, unlike 124.
				adapter2.setItems(list);
				break;
			}
			}
		} catch (Exception e) {
			// Any failure, such as a null list, is only logged.
			Log.e("E", e.getMessage(), e);
		}
	}

	/**
	 * A stopped checker cannot be started again, because a Java Thread starts only once.
	 */
	public void stopStateChecker() {
		if (stateChecker != null) {
			stateChecker.stopChecking();
		}
	}

	public void requestPage(int message) {
		new Thread(new LoadMatchPageTask(this, message)).start();
	}

	public void pauseAutoRefresh() {
		// Example: with autoRefresh true, one pause saves true. A second pause saves false, so
		// resume then restores false.
		savedAutoRefresh = autoRefresh;
		autoRefresh = false;
	}

	public void resumeAutoRefresh() {
		autoRefresh = savedAutoRefresh;
	}

	/**
	 * This neither shows the overlay nor clears the list, because code 152 replaces the rows when
	 * they arrive.
	 */
	public void reloadFromFirstPage() {
		page = 1;
		requestPage(152);
	}
}
