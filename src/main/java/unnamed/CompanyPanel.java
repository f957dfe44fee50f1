/*
 * Panel with two modes held in mode: 0 shows a grid of companies, and 1 shows the paged match list
 * of the company picked from that grid. Loading runs on worker threads (CompanyLoadTask,
 * CompanyMatchLoadTask, CompanyStateChecker), which read page and companyId and report back
 * through sendMessage. handleMessage applies codes 130 to 134 to the views. A touch on a grid tile
 * calls selectCompany, the back control calls reset, and the reload control clears and reloads the
 * current mode. While a match list is shown, a CompanyStateChecker thread polls match states,
 * gated by checking, and it is shut down whenever the list is dropped.
 */
package unnamed;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyPanel
extends TitledPanel {

	public CompanyPanel(BaseActivity activity, String title, int width, int height) {
		super(activity, title, width, height);

		// The back control starts hidden because the grid has nothing to return to. selectCompany
		// shows it and reset hides it again.
		titleBack = new TitleBackTextView(getContext(), localize("back"));
		content.addView(titleBack);
		super.placeView(titleBack, 5, 5);
		titleBack.setListener(new BackClickListener(this));
		titleBack.setVisibility(View.GONE);

		// The buy button sits just right of the back control, offset by the back drawable's width
		// plus 10.
		final int buttonWidth = measureWidth(R.drawable.title_back_normal);
		TitleTextButton buyLotButton = new TitleTextButton(getContext(), "购彩");
		buyLotButton.setTextColor(Color.RED);
		content.addView(buyLotButton);
		super.placeView(buyLotButton, buttonWidth + 10, 5);
		buyLotButton.setListener(new BuyClickListener(this));

		final int reloadWidth = measureWidth(R.drawable.title_reload_normal);
		reloadButton = new PressableImageView(getContext(),
				R.drawable.title_reload_normal, R.drawable.title_reload_selected);
		content.addView(reloadButton);
		// Right-aligned with a 5px margin: for width 480 and a 40px drawable, x = 480 - 40 - 5 =
		// 435.
		super.placeView(reloadButton, width - reloadWidth - 5, 5);
		reloadButton.setListener(new ReloadClickListener(this));

		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Content fills the area under the title bar, so its height is the panel height minus
		// titleHeight.
		super.addView(contentLayout, width, height - titleHeight);
		// mode is still 0 here, so loadData fetches companies and shows the loading overlay again
		// itself.
		showLoading();
		loadData();
	}

	/**
	 * Adds one grid cell: a padded box holding a white tile with the company's value as centred
	 * text, and a view with the daoying drawable beneath it. The StringPair is stored as the
	 * tile's tag so that ItemTouchListener can read it back on release.
	 */
	private void addCompanyItem(LinearLayout layout,
			StringPair company, int width) {
		final LinearLayout box = new LinearLayout(getContext());
		box.setPadding(1, 1, 1, 1);
		box.setOrientation(LinearLayout.VERTICAL);
		layout.addView(box, width, LayoutParams.WRAP_CONTENT);

		final LinearLayout shape = new LinearLayout(getContext());
		shape.setBackgroundResource(R.drawable.white_box);
		shape.setOrientation(LinearLayout.VERTICAL);
		box.addView(shape, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		final TextView text = new TextView(getContext());
		text.setText(company.value);
		text.setTextSize(16);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.BLUE);
		shape.addView(text, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		shape.setTag(company);
		shape.setOnTouchListener(new ItemTouchListener(this));

		final View vs = new View(getContext());
		vs.setBackgroundResource(R.drawable.daoying);
		box.addView(vs, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Reuses one overlay layout across calls but rebuilds its spinner and label each time. Because
	 * contentLayout is cleared first, any grid, list or message is detached, so the caller must
	 * re-add its view once results arrive.
	 */
	final void showLoading() {
		if (this.loadingLayout == null) {
			this.loadingLayout = new LinearLayout(this.getContext());
			this.loadingLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		}

		// Without this, each call would stack another spinner and label into the reused overlay.
		this.loadingLayout.removeAllViews();

		this.loadingLayout.setGravity(Gravity.CENTER);
		this.loadingLayout.setPadding(5, 5, 5, 5);
		final ProgressBar bar = new ProgressBar(this.getContext());
		this.loadingLayout.addView(bar, 25, 25);
		final TextView textView = new TextView(this.getContext());
		textView.setText(localize("loading"));
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		this.loadingLayout.addView(textView);

		this.contentLayout.removeAllViews();
		this.contentLayout.addView(this.loadingLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	/**
	 * Mode 0 fetches companies. Mode 1 fetches the current page of matches or shows the activation
	 * prompt instead, and it does not show the overlay itself: selectCompany, reload and the
	 * filter-off path call showLoading first.
	 */
	final void loadData() {
		if (this.mode == 0) {
			showLoading();
			new Thread(new CompanyLoadTask(this)).start();
		} else if (this.mode == 1) {
			// && binds tighter than ||, so the fetch runs when the config is loaded with sortMode
			// 0, or for any page up to 3. For example, page 4 with sortMode 1 opens the
			// ActivationController prompt and loads nothing.
			if (GlobalConfig.configLoaded && GlobalConfig.sortMode == 0
					|| this.page <= 3) {
				new Thread(new CompanyMatchLoadTask(this)).start();
			} else {
				final ActivationController ac = new ActivationController(
						(BaseActivity) this.getContext());
				ac.showPrompt();
			}
		}
	}

	/**
	 * page and companyId must be set before loadData, because CompanyMatchLoadTask reads them from its
	 * own thread.
	 */
	public void selectCompany(StringPair company) {
		// showLoading detaches the grid's scrollView here, and reset later re-adds that kept view
		// instead of refetching.
		this.showLoading();
		this.mode = 1;
		this.page = 1;

		this.titleBack.setVisibility(View.VISIBLE);
		super.setTitleText(company.value);
		this.companyId = company.key;
		this.loadData();
	}

	/**
	 * listView is null for the first page after reset, reload or filter-off, so a fresh adapter
	 * and checker are made. Otherwise the page is appended to the existing adapter.
	 */
	public void showCompanyList(ArrayList matches) {
		if (this.listView == null) {
			this.listView = new ListView(this.getContext());
			this.listView.setFastScrollEnabled(true);
			MatchListAdapter adapter = new MatchListAdapter(this.getContext(),
					matches, this.width);
			this.listView.setAdapter(adapter);
			this.listView.setDivider(null);
			this.listView.setDividerHeight(4);
			this.listView.setCacheColorHint(Color.TRANSPARENT);
			this.listView.setSelector(R.drawable.list_item_select);
			this.contentLayout.addView(this.listView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// Any earlier checker is shut down before a new one is started, so that two threads
			// are not left polling.
			if (this.stateChecker != null) {
				this.stateChecker.shutdown();
			}
			// An empty first page starts no checker.
			if (matches.size() > 0) {
				Log.v(logTag, "new CheckLiveMatchState");
				this.checking = true;
				this.stateChecker = new CompanyStateChecker(this);
				this.stateChecker.start();
			}
		} else {
			Log.v(logTag, "add data.");
			// A detached list is re-attached before the new page is appended to it.
			if (this.listView.getParent() == null) {
				this.contentLayout.addView(this.listView,
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}
			MatchListAdapter adapter = (MatchListAdapter) this.listView.getAdapter();
			adapter.addMatches(matches);
		}
	}

	/**
	 * Turning the filter on narrows the current adapter to matches with isMyMatch, in place,
	 * without fetching. Turning it off in mode 1 discards the list, stops the checker and reloads
	 * from page 1.
	 */
	public void setFilterEnabled(boolean b) {
		this.filterEnabled = b;
		if (this.filterEnabled) {
			if (this.mode == 1 && this.listView != null) {
				MatchListAdapter adapter = (MatchListAdapter) this.listView
						.getAdapter();
				final List messages = adapter.getMatches();
				final List favorites = new ArrayList();
				for (int i = 0; i < messages.size(); ++i) {
					final FootballMatch match = (FootballMatch) messages.get(i);
					if (match.isMyMatch) {
						favorites.add(match);
					}
				}
				adapter.setMatches(favorites);
			}
		} else if (this.mode == 1) {
			this.showLoading();
			this.page = 1;
			// listView may already be null here; the catch absorbs that case so the reload still
			// proceeds.
			try {
				MatchListAdapter adapter = (MatchListAdapter) listView.getAdapter();
				adapter.clear();
			} catch (Exception ignored) {
			}
			// A null listView makes showCompanyList build a new adapter and checker for the
			// reloaded page.
			this.listView = null;
			this.stopStateChecker();
			this.loadData();
		}
	}

	/**
	 * Applies worker results to the views; any exception is logged and that message is dropped.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 130: {
				// The loading overlay is removed before results are shown; the parent check skips
				// this when it is already gone.
				if (this.loadingLayout != null
						&& this.loadingLayout.getParent() != null) {
					this.contentLayout.removeView(this.loadingLayout);
				}
				ArrayList companies = (ArrayList) msg.getData().getSerializable(
						"list");
				this.showCompanyGrid(companies);
				break;
			}
			case 131: {
				if (this.loadingLayout != null
						&& this.loadingLayout.getParent() != null) {
					this.contentLayout.removeView(this.loadingLayout);
				}
				ArrayList matches = (ArrayList) msg.getData().getSerializable(
						"list");
				this.showCompanyList(matches);
				break;
			}
			case 132: {
				// The next page goes through loadData, so the page limit still applies. While the
				// favourites filter is on no unfiltered page is appended.
				if (this.filterEnabled)
					break;
				++this.page;
				this.loadData();
				break;
			}
			case 133: {
				// Poll results from CompanyStateChecker are merged into the rows already shown,
				// through refreshMatches.
				ArrayList hashMaps = (ArrayList) msg.getData().getSerializable(
						"list");
				MatchListAdapter adapter = (MatchListAdapter) listView
						.getAdapter();
				adapter.refreshMatches(hashMaps);
				break;
			}
			// Redraws the rows only; the adapter's data is not changed.
			case 134: {
                ((MatchListAdapter)this.listView.getAdapter()).notifyDataSetChanged();
                break;
            }
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("E", e.getMessage(), e);
		}
	}

	/**
	 * Lays out companies in a ScrollView kept in scrollView, so that reset can show it again
	 * without a fetch. Null or empty input shows the no-companies text instead.
	 */
	public void showCompanyGrid(ArrayList companies) {
		if (companies != null && companies.size()>0) {
			// The two columns share the width minus the 10px container padding: width 480 gives
			// (480 - 10) / 2 = 235 each.
			final int itemWidth = (this.width-10) / 2;
			LinearLayout layout = null;
			LinearLayout container = new LinearLayout(this.getContext());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setPadding(5, 5, 5, 5);
			// two companies per row, separated by a 4px spacer
			for (int i = 0; i < companies.size(); ++i) {
				StringPair company = (StringPair) companies.get(i);
				// Even indexes open a new row, so 5 companies give rows of 2, 2 and 1.
				if (i % 2 == 0) {
					layout = new LinearLayout(this.getContext());
					container.addView(layout);
					container.addView(new View(this.getContext()), LayoutParams.FILL_PARENT, 4);
				}
				this.addCompanyItem(layout, company, itemWidth);
			}
			this.scrollView = new ScrollView(this.getContext());
			this.scrollView.addView(container);
			this.contentLayout.addView(this.scrollView);
		} else {
			// The message view is not stored and scrollView is left as it was, so if no grid was
			// ever built, reset fetches companies again.
			final TextView msgView = new TextView(this.getContext());
			msgView.setText(localize("noCommpany"));
			msgView.setTextSize(18);
			msgView.setTextColor(Color.RED);
			contentLayout.addView(msgView);
		}
	}
	
	public boolean isFilterEnabled() {
		return this.filterEnabled;
	}

	/**
	 * Only signals the thread to stop; the null check covers panels that never showed a match
	 * list.
	 */
	public void stopStateChecker() {
		if (this.stateChecker != null) {
			this.stateChecker.shutdown();
		}
	}
	
	public void pauseChecking() {
		this.checking = false;
	}
	
	public void resumeChecking() {
		this.checking = true;
	}

	/**
	 * Leaves match mode: stops polling, clears the content and restores the title, then shows the
	 * kept company grid or, if none was built, fetches the companies again.
	 */
	public void reset() {
		if (this.stateChecker != null) {
			this.stateChecker.shutdown();
		}
		
		this.contentLayout.removeAllViews();
		// With listView null, the next selectCompany builds a fresh list and checker.
		this.listView = null;
		super.setTitleText(localize("company"));
		titleBack.setVisibility(View.GONE);
		
		this.mode = 0;
		
		if (this.scrollView == null) {
			loadData();
		} else {
			contentLayout.addView(this.scrollView);
		}
	}

	/**
	 * Area under the title bar that holds the overlay, the grid, the match list or the empty
	 * message.
	 */
	private LinearLayout contentLayout;
	private PressableImageView reloadButton;
	private LinearLayout loadingLayout;
	/**
	 * Null whenever no match list is live; showCompanyList and the reload paths rely on this to
	 * choose between building and appending.
	 */
	ListView listView;
	/**
	 * Match page number, starting at 1 and read by worker threads.
	 */
	int page;
	/**
	 * 0 for the company grid, 1 for the selected company's matches.
	 */
	int mode;
	/**
	 * Key of the selected StringPair, sent with each match and state request.
	 */
	String companyId;
	/**
	 * While true, handleMessage ignores next-page requests and the adapter holds only favourites.
	 */
	boolean filterEnabled;
	private CompanyStateChecker stateChecker;
	private ScrollView scrollView;
	final private String logTag = "CompanyPanel";
	private TitleBackTextView titleBack;
	/**
	 * CompanyStateChecker reads this flag on each round. pauseChecking and resumeChecking toggle it
	 * without stopping the thread.
	 */
	boolean checking;
}
