/*
 * Shows recent match changes in a list. loadMatches puts up a loading overlay, creates or clears
 * the list, and starts a MatchListLoader on a new thread whose answer comes back as message 121.
 * handleMessage drops an answer whose load number differs from loads, then shows either the list
 * or the empty-change text. Tapping a row opens ShowBfActivity with that match, and the back
 * button finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.ShowBfActivity;

import java.util.ArrayList;

public class MatchListPanel extends TitledPanel {

	private TitleBackTextView backButton;
	private PressableImageView reloadButton;
	
	private ListView listView;
	private LinearLayout contentLayout;
	private LinearLayout loadingLayout;
	private TextView emptyText;
	/** Counts the loads; the answer of one that a newer load replaced is dropped. */
	int loads;
	
	public MatchListPanel(BaseActivity context, String title, int width, int height) {
		super(context, title, width, height);
		
		this.backButton = new TitleBackTextView(context, localize("back"));
		content.addView(backButton);
		placeView(backButton, 5, 5);
		
		backButton.setListener(new MatchListBackClickListener(this));
		
		int reloadWidth = measureWidth(R.drawable.title_reload_normal);
		this.reloadButton = new PressableImageView(getContext(), R.drawable.title_reload_normal, R.drawable.title_reload_selected);
		content.addView(reloadButton);
		// Places the reload image 5 px from the right edge, mirroring the back button's 5 px
		// inset, using its normal drawable's width.
		placeView(reloadButton, width - reloadWidth - 5, 5);
		
		reloadButton.setListener(new MatchListReloadClickListener(this));
		
		this.contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, width, height - titleHeight);
		
		emptyText = new TextView(context);
		emptyText.setText(GlobalConfig.pageSize + localize("minutes") + localize("nochange"));
		emptyText.setTextColor(android.graphics.Color.BLACK);
		emptyText.setTextSize(18.0f);
		
		// Visible only until loadMatches below calls showLoading, which clears contentLayout; it
		// returns when a load yields no matches.
		contentLayout.addView(emptyText);
		
		// 加载数据
		loadMatches();
	}

	/**
	 * The match is passed as an intent extra, so FootballMatch must be a type that putExtra accepts.
	 */
	void openMatchDetail(FootballMatch match) {
		Intent intent = new Intent();
		intent.setClass(getContext(), ShowBfActivity.class);
		intent.putExtra("match", match);
		getContext().startActivity(intent);
	}

	/**
	 * Same overlay as LivePanel's: one layout reused, its progress bar and text rebuilt after
	 * removeAllViews, and everything else in contentLayout, list or empty text, removed.
	 */
	private void showLoading() {
		if (loadingLayout == null) {
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		}

		loadingLayout.removeAllViews();

		loadingLayout.setGravity(android.view.Gravity.CENTER_VERTICAL
				| android.view.Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);

		ProgressBar mPro = new ProgressBar(getContext());
		loadingLayout.addView(mPro, 25, 25);

		TextView loadingText = new TextView(getContext());
		loadingText.setText(localize("loading"));
		loadingText.setTextSize(16);
		loadingText.setTextColor(Color.WHITE);

		loadingLayout.addView(loadingText);

		contentLayout.removeAllViews();
		contentLayout.addView(loadingLayout, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 121:
				// Drops a superseded answer without touching the overlay. Example: a second reload
				// makes loads 2, so a late answer tagged 1 is ignored.
				if (msg.getData().getInt("load") != loads)
					break;
				if(loadingLayout != null && loadingLayout.getParent() != null)
					contentLayout.removeView(loadingLayout);

				Bundle bundle = msg.getData();

				ArrayList<FootballMatch> list = (ArrayList<FootballMatch>) bundle.getSerializable("list");
				
				// Both null and an empty list fall back to emptyText; a non-empty one re-attaches
				// listView, which showLoading detached.
				if(list != null && list.size() != 0){
					if (listView.getParent() == null)
						contentLayout.addView(listView, LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					
					MatchChangeAdapter adapter = (MatchChangeAdapter) listView.getAdapter();
					adapter.addMatches(list);
				}else{
					contentLayout.addView(emptyText);
				}
				
				break;
			}
		} catch (Exception e) {
			Log.e("E",e.getMessage(),e);
		}
	}
	
	public void loadMatches() {
		showLoading();
		
		// listView, its adapter and the row click listener are built on the first call; later
		// calls only clear the adapter.
		if(listView == null){
			listView = new ListView(getContext());
			listView.setFastScrollEnabled(true);
			MatchChangeAdapter adapter = new MatchChangeAdapter(getContext(),new ArrayList<FootballMatch>(),width);
			listView.setAdapter(adapter);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDivider(null);
			listView.setDividerHeight(4);
			listView.setOnItemClickListener(new MatchItemClickListener(this));
		}else{
			MatchChangeAdapter adapter = (MatchChangeAdapter)listView.getAdapter();
			adapter.clear();
		}
		
		// Incremented before the loader is built because MatchListLoader copies loads in its
		// constructor; each call starts its own thread, so overlapping loads are told apart only
		// by this number.
		loads++;
		new Thread(new MatchListLoader(this)).start();	
	}
	
}
