/*
 * Shows one football match. setMatch builds a fixed score header and a scrolling body with
 * placeholder views, then starts two background loaders. Their results return through
 * handleMessage: 123 feeds updateMatch, which fills the placeholders and rebuilds every odds
 * group, and 137 feeds showLinks. updateMatch compares each odds entry with the entry of the same
 * id in match.oddsList, marks rises red with ↑ and falls green with ↓, then stores the new list as
 * the baseline for the next refresh. setMatch must run before any handleMessage or reload, because
 * the views that updateMatch writes are created only in buildContent, which also starts a poll
 * thread.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.WebActivity;

import java.util.ArrayList;

public class MatchDetailPanel extends TitledPanel {

	/**
	 * Log tag, used only by stopAllThread.
	 */
	private final String tag = "ShowBfPanel";
	
	private TitleBackTextView backButton;
	private PressableImageView reloadButton;

	private LinearLayout contentLayout;
	private LinearLayout headerLayout;
	private ScrollView scrollView;
	private LinearLayout bodyLayout;
	
	/**
	 * From here down, views are created by buildContent and rewritten by updateMatch.
	 * loadingLayout is created once and reused, and the rest are replaced on every setMatch.
	 */
	private LinearLayout oddsContainer;
	private LinearLayout loadingLayout;
	private LinearLayout infoLayout;
	private LinearLayout linksLayout;
	
	private LinearLayout linkContainer;
	private TextView linkView;
	private TextView scoreView;
	private TextView koView;
	private TextView halfTimeView;
	private TextView homeRedCardView;
	private TextView awayRedCardView;

	/**
	 * The match on screen, set by setMatch and read by MatchDetailLoader for its mid. updateMatch
	 * replaces only its oddsList, so its other fields keep the values from setMatch.
	 */
	FootballMatch match;

	/**
	 * Poll thread from the most recent setMatch that started one; stopAllThread asks it to shut
	 * down.
	 */
	private MatchDetailPollThread refreshTimer;

	/**
	 * Builds only the frame; match content arrives through setMatch. setMatch must run before
	 * reload is pressed, because MatchDetailLoader reads panel.match.id.
	 */
	public MatchDetailPanel(BaseActivity activity, String title, int width, int height) {
		super(activity, title, width, height);

		backButton = new TitleBackTextView(activity, localize("back"));
		content.addView(backButton);
		placeView(backButton, 5, 5);
		backButton.setListener(new CloseListener(this));

		int reloadWidth = measureWidth(R.drawable.title_reload_normal);

		reloadButton = new PressableImageView(getContext(),
				R.drawable.title_reload_normal,
				R.drawable.title_reload_selected);
		content.addView(reloadButton);
		// The x argument mirrors the back button's 5 margin on the right edge: a width of 320 and
		// an image width of 40 give 275.
		placeView(reloadButton, width - reloadWidth - 5, 5);
		// Reload reruns both loaders through loadData without rebuilding views; back finishes the
		// activity through CloseListener.
		reloadButton.setListener(new ReloadListener(this));
		
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Content fills the panel below the title bar, so its height is the panel height minus
		// titleHeight.
		this.addView(contentLayout, width, height - titleHeight);
		
		headerLayout = new LinearLayout(getContext());
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setGravity(Gravity.TOP);
		headerLayout.setPadding(5, 5, 5, 5);
		contentLayout.addView(headerLayout);
		
		// Only the body scrolls. headerLayout sits above the ScrollView, so the score stays in
		// place while the odds list scrolls.
		scrollView = new ScrollView(getContext());
		contentLayout.addView(scrollView);
		
		bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(bodyLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	void openWebPage(CaiPiaoItem item) {
		Intent intent = new Intent();
		intent.setClass(getContext(), WebActivity.class);
		// The match id is appended with '&', so the item URL must already carry a query. For
		// example, "…?a=1" with mid 88 becomes "…?a=1&mid=88".
		String url = item.getUrl()+"&mid="+match.mid;
		intent.putExtra("url", url);
		intent.putExtra("title", item.getTitle());
		getContext().startActivity(intent);
	}
	
	
	/**
	 * Linear search of the stored list by id. It returns null when the list is null or no entry
	 * matches, and updateMatch then prints plain odds without arrows. It must run before
	 * updateMatch replaces match.oddsList at its end.
	 */
	private MatchOdds findOdds(int id) {
		ArrayList odds = match.oddsList;
		if (odds == null)
			return null;
		for (int i = 0; i < odds.size(); i++) {
			MatchOdds temp = (MatchOdds) odds.get(i);
			if (temp.id == id)
				return temp;
		}
		return null;
	}


	/**
	 * Inserts a spinner with the loading text into bodyLayout; the children are rebuilt on each
	 * call. The layout can be added only while it has no parent, which holds after setMatch clears
	 * bodyLayout.
	 */
	private void showLoading() {
		if (loadingLayout==null)
			loadingLayout = new LinearLayout(getContext());
		loadingLayout.removeAllViews();
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(5, 5, 5, 5);
		
		ProgressBar bar = new ProgressBar(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(25, 25);
		loadingLayout.addView(bar, lp);
		
		TextView waiting = new TextView(getContext());
		waiting.setText(localize("loading"));
		waiting.setTextSize(16);
		waiting.setTextColor(Color.WHITE);
		loadingLayout.addView(waiting);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		bodyLayout.addView(loadingLayout, lp2);
	}
	
	/**
	 * Builds the header and body from match and keeps references to the views that updateMatch
	 * later rewrites. It ends by calling loadData, so the loaders start only after every target
	 * view exists.
	 */
	private void buildContent() {
		// Throws NumberFormatException when state is not an integer. A state of 0 shows "VS"; any
		// other value shows the score.
		int status = Integer.parseInt(match.state);

		LinearLayout scoreLayout = new LinearLayout(getContext());
		scoreLayout.setBackgroundResource(R.drawable.show_panel);
		scoreLayout.setOrientation(LinearLayout.VERTICAL);
		scoreLayout.setPadding(2, 2, 2, 2);
		scoreLayout.setGravity(Gravity.CENTER);

		TextView title = new TextView(getContext());
		title.setText(match.ltrName);
		title.setTextColor(Color.rgb(0, 0, 102));
		title.setTextSize(25);
		title.setGravity(Gravity.CENTER);
		scoreLayout.addView(title, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		if (status != 0) {
			scoreView = new TextView(getContext());
			// The home name is followed by the score in bold red with no space between them. For
			// example, home "A" with 2 and 1 renders as "A2:1".
			String scoreText = match.t1TrName + "<font color='#FF0000'><b>"
					+ match.homeScore + ":" + match.guestScore + "</b></font>";
			scoreView.setText(Html.fromHtml(scoreText));
			scoreView.setTextColor(Color.BLUE);
			scoreView.setTextSize(25);
			scoreView.setGravity(Gravity.CENTER);
			scoreLayout.addView(scoreView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			scoreView = new TextView(getContext());
			scoreView.setText("VS");
			scoreView.setTextSize(25);
			scoreView.setTextColor(Color.RED);
			scoreView.setGravity(Gravity.CENTER);
			scoreLayout.addView(scoreView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		TextView awayName = new TextView(getContext());
		awayName.setText(match.t2TrName);
		awayName.setTextColor(Color.rgb(0, 0, 102));
		awayName.setTextSize(25);
		awayName.setGravity(Gravity.CENTER);
		scoreLayout.addView(awayName, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		headerLayout.addView(scoreLayout);
		
		
		LinearLayout timeLayout = new LinearLayout(getContext());
		timeLayout.setOrientation(LinearLayout.VERTICAL);
		timeLayout.setBackgroundResource(R.drawable.show_label);
		timeLayout.setPadding(5, 5, 5, 5);
		
		TextView subView = new TextView(getContext());
		subView.setText(match.goTime);
		subView.setTextColor(Color.rgb(0, 51, 0));
		subView.setTextSize(16);
		timeLayout.addView(subView);

		bodyLayout.addView(timeLayout);

		// The loading row sits between the time row and the info block until the first updateMatch
		// removes it.
		showLoading();
		
		infoLayout = new LinearLayout(getContext());
		infoLayout.setOrientation(LinearLayout.VERTICAL); 
		infoLayout.setBackgroundColor(Color.rgb(214, 239, 181));
		infoLayout.setPadding(5, 5, 5, 5);

		koView = new TextView(getContext());
		// Kick-off shows "..." until updateMatch writes koTime.
		String ko = localize("ko")+"：...";
		koView.setText(ko);
		koView.setTextSize(14);
		koView.setTextColor(Color.BLUE);
		infoLayout.addView(koView);

		
		halfTimeView = new TextView(getContext());
		// Half scores print as stored here, including null or "null"; updateMatch later shows
		// missing ones as 0.
		String half = localize("half")+"："+match.half1+"-"+match.half2;
		halfTimeView.setText(half);
		halfTimeView.setTextColor(Color.BLUE);
		halfTimeView.setTextSize(14);
		infoLayout.addView(halfTimeView);

		
		LinearLayout redCardLayout = new LinearLayout(getContext());

		TextView redCardLabel = new TextView(getContext());
		String redCard = localize("redCard")+"：";
		redCardLabel.setText(redCard);
		redCardLabel.setTextColor(Color.BLUE);
		redCardLabel.setTextSize(14);
		redCardLayout.addView(redCardLabel);
		
		homeRedCardView = new TextView(getContext());
		homeRedCardView.setTextColor(Color.WHITE);
		
		// A null field and the literal text "null" both show 0.
		String homeRed = (match.card1!=null && !match.card1.equals("null")) ? match.card1 : "0";
		homeRedCardView.setText(homeRed);
		homeRedCardView.setBackgroundColor(Color.RED);
		homeRedCardView.setTextSize(14);

		redCardLayout.addView(homeRedCardView);

		TextView separator = new TextView(getContext());
		separator.setText(" - ");
		separator.setTextColor(Color.BLUE);
		redCardLayout.addView(separator);

		awayRedCardView = new TextView(getContext());
		awayRedCardView.setTextColor(Color.WHITE);
		
		String awayRed = (match.card2!=null && !match.card2.equals("null")) ? match.card2 : "0";
		awayRedCardView.setText(awayRed);
		awayRedCardView.setBackgroundColor(Color.RED);
		awayRedCardView.setTextSize(14);

		redCardLayout.addView(awayRedCardView);

		infoLayout.addView(redCardLayout);

		TextView rankView = new TextView(getContext());
		String ranking = localize("Ranking")+"："+match.t1Position+"-"+match.t2Position;
		rankView.setText(ranking);
		rankView.setTextSize(14);
		rankView.setTextColor(Color.BLUE);
		infoLayout.addView(rankView);

		// linksLayout receives the showLinks items, while linkContainer below holds the explain
		// text.
		linksLayout = new LinearLayout(getContext());
		linksLayout.setGravity(Gravity.CENTER);
		
		infoLayout.addView(linksLayout, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linksLayout.setBackgroundResource(R.drawable.info_footer);
		linksLayout.setPadding(2, 2, 2, 2);
		
		linkContainer = new LinearLayout(getContext());
		linkContainer.setBackgroundResource(R.drawable.info_footer);
		linkContainer.setPadding(5, 2, 5, 2);
		
		linkView = new TextView(getContext());
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		// Links here keep their plain URLSpans, and the container stays visible even when explain
		// is empty; updateMatch changes both.
		linkView.setText(match.explain != null ? Html.fromHtml(match.explain) : "");
		linkView.setTextSize(16);
		linkView.setTextColor(Color.BLUE);
		linkContainer.addView(linkView);
		infoLayout.addView(linkContainer);
		bodyLayout.addView(infoLayout);

		bodyLayout.addView(createDivider(), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		View dummy = ViewHelper.createEmptyView(getContext(), 0);
		bodyLayout.addView(dummy);
		
		// 即时赔率
		oddsContainer = new LinearLayout(getContext());
		// Empty until updateMatch fills it with one group per odds entry.
		oddsContainer.setOrientation(LinearLayout.VERTICAL);
		oddsContainer.setPadding(5, 5, 5, 5);
		bodyLayout.addView(oddsContainer);
		
		loadData();
		
	}
	
	private View createDivider() {
		View line = new View(getContext());
		line.setBackgroundResource(R.drawable.daoying);
		return line;
	}

	/**
	 * Views are cleared and rebuilt before the loaders start inside buildContent. The previous
	 * poller is asked to shut down before a new one starts, so repeated calls do not leave the old
	 * thread running unasked. A state of -1 starts no poller; any other integer starts one.
	 */
	public void setMatch(FootballMatch match) {
		this.match = match;
		// A second call builds the content anew, in place of the first one's.
		headerLayout.removeAllViews();
		bodyLayout.removeAllViews();
		buildContent();
		
		stopAllThread();
		int status = Integer.parseInt(match.state);
		if (status!=-1) {
			refreshTimer = new MatchDetailPollThread(this);
			refreshTimer.start();
		}
	}
	
	/**
	 * Replaces the link row with one blue TextView per item, titled by getTitle. Each item is
	 * stored as its view's tag for the touch listener. A null list throws, and handleMessage logs
	 * the exception.
	 */
	public void showLinks(ArrayList links) {
		linksLayout.removeAllViews();
		for(int i=0; i<links.size(); i++) {
			CaiPiaoItem item = (CaiPiaoItem) links.get(i);
			TextView link = new TextView(getContext());
			link.setText(item.getTitle());
			link.setTextColor(Color.BLUE);
			link.setTextSize(16);
			link.setPadding(5, 2, 2, 2);
			link.setTag(item);
			
			link.setOnTouchListener(new LotteryLinkTouchListener(this));
			
			linksLayout.addView(link);
		}
	}
	
	/**
	 * what 123 comes from MatchDetailLoader and 137 from LinkLoader. Any exception while applying the
	 * data is only logged, so a bad payload can leave the display partly updated.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// match data refreshed
			case 123:
				Bundle data = msg.getData();
				FootballMatch match = (FootballMatch) data.getSerializable("match");
				updateMatch(match);
				break;
			// link list loaded
			case 137:
				Bundle data2 = msg.getData();
				ArrayList links = (ArrayList) data2.getSerializable("links");
				showLinks(links);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("E", e.getMessage(), e);
		}
	}

	public void updateMatch(FootballMatch temp) {
		// The loading row is removed only while it is still attached, so later refreshes skip this
		// step.
		if (loadingLayout!=null && loadingLayout.getParent()!=null)
			bodyLayout.removeView(loadingLayout);
		
		// A state of 0 shows koTime in place of the score; any other value shows the score as in
		// buildContent.
		int status = Integer.parseInt(temp.state);
		
		String ko = localize("ko")+"："+temp.koTime;
		koView.setText(ko);
		
		// Missing halves read 0. For example, half1 "1" and half2 null give "1 - 0" after the
		// label.
		String half = localize("half")+"："+((temp.half1!=null&&!temp.half1.equals("null"))?temp.half1:"0")+" - "+((temp.half2!=null&&!temp.half2.equals("null"))?temp.half2:"0");
		halfTimeView.setText(half);
		
		// Unlike buildContent, counts are padded with a space on each side inside the red badge. A
		// missing value or "null" shows " 0 ".
		String homeRed = (temp.card1!=null && !temp.card1.equals("null")) ? " "+temp.card1+" " : " 0 ";
		homeRedCardView.setText(homeRed);
		
		String awayRed = (temp.card2!=null && !temp.card2.equals("null")) ? " "+temp.card2+" " : " 0 ";
		awayRedCardView.setText(awayRed);
		
		if (status != 0) {
			String scoreText = temp.t1TrName + "<font color='#FF0000'><b>"
					+ temp.homeScore + ":" + temp.guestScore + "</b></font>";
			scoreView.setText(Html.fromHtml(scoreText));
		} else {
			scoreView.setText(temp.koTime);
		}

		
		// A blank or null explain hides the whole container.
		if (temp.explain!=null && temp.explain.trim().length()>0) {
			linkContainer.setVisibility(View.VISIBLE);
			linkView.setText(Html.fromHtml(temp.explain));
			
			// Html.fromHtml yields a Spanned. When it is also Spannable, each URLSpan is replaced
			// at the same range by a UrlSpan bound to this panel. clearSpans drops every span
			// first, so bold, colour and other HTML styling are lost and only the links remain.
			CharSequence text = linkView.getText();
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) linkView.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style=new SpannableStringBuilder(text);  
				style.clearSpans();//should clear old spans 
				for(URLSpan url : urls){  
					UrlSpan myURLSpan = new UrlSpan(this, url.getURL());  
					style.setSpan(myURLSpan,sp.getSpanStart(url),
							sp.getSpanEnd(url), 
				            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				linkView.setText(style);
			}
		} else {
			linkContainer.setVisibility(View.GONE);
		}
		
		// Odds groups are rebuilt from scratch on each update, so a refresh replaces the groups
		// instead of appending to them.
		oddsContainer.removeAllViews();
		
		ArrayList odds = temp.oddsList;
		if (odds != null) {
			for (int i = 0; i < odds.size(); i++) {
				// A spacer 5 pixels high before each group.
				oddsContainer.addView(new View(getContext()), LayoutParams.FILL_PARENT, 5);
				
				MatchOdds curr = (MatchOdds) odds.get(i);
				
				// The previous entry with the same id, taken from the list stored by the last
				// update. It is null on the first update or for an id not seen before.
				MatchOdds prev = findOdds(curr.id);
				
				LinearLayout oddsNameLayout = new LinearLayout(getContext());
				oddsNameLayout.setOrientation(LinearLayout.HORIZONTAL);
				oddsNameLayout.setBackgroundResource(R.drawable.show_label);
				final int top = 2, right = 2, left = 8;
				oddsNameLayout.setPadding(left, top, right, 2);

				TextView oddsName = new TextView(getContext());
				oddsName.setTextColor(Color.BLACK);
				oddsName.setTextSize(16);
				oddsName.setText(curr.name);
				oddsNameLayout.addView(oddsName);

				Button lotteryButton = new Button(getContext());
				lotteryButton.setText("购彩");
				lotteryButton.setTextSize(16);
				lotteryButton.setPadding(0, 0, 0, 0);
				// Every group's button gets its own DetailLotteryClickListener bound to this
				// panel.
				lotteryButton.setOnClickListener(new DetailLotteryClickListener(this));
				lotteryButton.setTextColor(Color.BLUE);
				lotteryButton.setBackgroundColor(Color.TRANSPARENT);
				oddsNameLayout.addView(lotteryButton);
				// getLayoutParams returns params here only because the button was just added to
				// oddsNameLayout. Moving this call above addView would return null.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lotteryButton.getLayoutParams();
				params.leftMargin = 10;

				oddsContainer.addView(oddsNameLayout);

				//赔率容器
				LinearLayout oddsLayout = new LinearLayout(getContext());
				oddsContainer.addView(oddsLayout);
				
				LinearLayout box = new LinearLayout(getContext());
				box.setOrientation(LinearLayout.VERTICAL);
				box.setBackgroundResource(R.drawable.white_box);
				box.setPadding(3, 3, 3, 3);
				oddsLayout.addView(box, LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);

				// 让球
				if (curr.handicapOdds != null) {
					TextView subOdds = new TextView(getContext());
					HandicapOdds prevOdds = prev == null ? null : prev.handicapOdds;
					
					String label = localize("oddstime")+"：";
					if (prevOdds!=null) {

						// Each of the three values is compared with the previous one: higher gives
						// a red bold value with ↑, lower a green one with ↓. When the values are
						// equal, the label already held by prevOdds is kept, so an arrow stays
						// until the value moves again. For example, 0.85 then 0.90 shows 0.90↑,
						// and a third poll still at 0.90 shows 0.90↑ again. Each label is written
						// into prevOdds and copied into curr, so the next update, which uses curr
						// as its prev, inherits it.
						if (curr.handicapOdds.homeOdds > prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("up")
									+":<font color='#FF0000'><b>"
									+ curr.handicapOdds.homeOdds
									+ "↑</b></font>";
						} else if (curr.handicapOdds.homeOdds < prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("up")
									+":<font color='#009900'><b>"
									+ curr.handicapOdds.homeOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.homeLabel==null)
								prevOdds.homeLabel = localize("up")+":"+curr.handicapOdds.homeOdds;
						}
						curr.handicapOdds.homeLabel = prevOdds.homeLabel;

						if (curr.handicapOdds.drawOdds > prevOdds.drawOdds) {
							prevOdds.drawLabel = "[<font color='#FF0000'><b>"
									+ curr.handicapOdds.drawOdds
									+ "↑</b></font>]";
						} else if (curr.handicapOdds.drawOdds < prevOdds.drawOdds) {
							prevOdds.drawLabel = "[<font color='#009900'><b>"
									+ curr.handicapOdds.drawOdds
									+ "↓</b></font>]";
						} else {
							if (prevOdds.drawLabel==null)
								prevOdds.drawLabel = "["+curr.handicapOdds.drawOdds+"]";
						}
						curr.handicapOdds.drawLabel = prevOdds.drawLabel;

						if (curr.handicapOdds.awayOdds > prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("down")
									+":<font color='#FF0000'><b>" + curr.handicapOdds.awayOdds
									+ "↑</b></font>";
						} else if (curr.handicapOdds.awayOdds < prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("down")
									+":<font color='#009900'><b>" + curr.handicapOdds.awayOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.awayLabel==null)
								prevOdds.awayLabel = localize("down")
								+":" + curr.handicapOdds.awayOdds;
						}
						label += prevOdds.homeLabel + prevOdds.drawLabel
								+ prevOdds.awayLabel;

						curr.handicapOdds.awayLabel = prevOdds.awayLabel;

					}else{
						// With no baseline, the values print plainly and no label is stored in
						// curr. The next update then builds plain labels for any values that stay
						// equal.
						label += localize("up")
						+":"
						+ curr.handicapOdds.homeOdds + "[" + curr.handicapOdds.drawOdds
						+ "]"
						+ localize("down")
						+":" + curr.handicapOdds.awayOdds;
					}
					subOdds.setText(Html.fromHtml(label));
					
					subOdds.setTextSize(16);
					subOdds.setTextColor(Color.BLUE);
					box.addView(subOdds);

					// The second line shows homeMax, drawMax and awayMax under the oddsFirst
					// label, always in plain black.
					String text = localize("oddsFirst")+"："
							+ localize("up")+":"+curr.handicapOdds.homeMax + "["
							+ curr.handicapOdds.drawMax + "]" + localize("down")+":"
							+ curr.handicapOdds.awayMax;
					TextView subLabel = new TextView(getContext());
					subLabel.setText(text);
					subLabel.setTextSize(16);
					subLabel.setTextColor(Color.BLACK);
					box.addView(subLabel);

					View line = new View(getContext());
					line.setBackgroundResource(R.drawable.line);
					box.addView(line, LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
				}

				// 胜负平
				if (curr.winOdds != null) {
					TextView subOdds = new TextView(getContext());
					// Same rise, fall and keep rules as the handicap block. Here the middle value
					// is prefixed by the tie label instead of being bracketed.
					WinOdds prevOdds = prev == null ? null
							: prev.winOdds;
					
					String label = localize("odds1x2")+"：";
					if (prevOdds!=null) {

						if (curr.winOdds.homeOdds > prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("win")+":<font color='#FF0000'><b>"
									+ curr.winOdds.homeOdds
									+ "↑</b></font>";
						} else if (curr.winOdds.homeOdds < prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("win")+":<font color='#009900'><b>"
									+ curr.winOdds.homeOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.homeLabel==null)
								prevOdds.homeLabel = localize("win")+":"+curr.winOdds.homeOdds;
						}
						curr.winOdds.homeLabel = prevOdds.homeLabel;

						if (curr.winOdds.drawOdds > prevOdds.drawOdds) {
							prevOdds.drawLabel = localize("tie")
									+":<font color='#FF0000'><b>" + curr.winOdds.drawOdds
									+ "↑</b></font>";
						} else if (curr.winOdds.drawOdds < prevOdds.drawOdds) {
							prevOdds.drawLabel = localize("tie")
									+":<font color='#009900'><b>" + curr.winOdds.drawOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.drawLabel==null)
								prevOdds.drawLabel = localize("tie")+":"
								+ curr.winOdds.drawOdds;
						}
						curr.winOdds.drawLabel = prevOdds.drawLabel;

						if (curr.winOdds.awayOdds > prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("lose")+":<font color='#FF0000'><b>"
									+ curr.winOdds.awayOdds
									+ "↑</b></font>";
						} else if (curr.winOdds.awayOdds < prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("lose")+":<font color='#009900'><b>"
									+ curr.winOdds.awayOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.awayLabel==null)
								prevOdds.awayLabel = localize("lose")+":"
								+ curr.winOdds.awayOdds;
						}
						curr.winOdds.awayLabel = prevOdds.awayLabel;
						label += prevOdds.homeLabel + prevOdds.drawLabel
								+ prevOdds.awayLabel;
					} else {
						label += localize("win")+":"
								+ curr.winOdds.homeOdds
								+ localize("tie")+":" + curr.winOdds.drawOdds
								+ localize("lose")+":"
								+ curr.winOdds.awayOdds;
					}
					
					subOdds.setText(Html.fromHtml(label));
					subOdds.setTextSize(16);
					subOdds.setTextColor(Color.BLUE);
					box.addView(subOdds);

					String text = localize("odds1x2First")+"："+localize("win")+":"
							+ curr.winOdds.homeMax + localize("tie")+":"
							+ curr.winOdds.drawMax + localize("lose")+":"
							+ curr.winOdds.awayMax;
					TextView subLabel = new TextView(getContext());
					subLabel.setText(text);
					subLabel.setTextSize(16);
					subLabel.setTextColor(Color.BLACK);
					box.addView(subLabel);

					View line = new View(getContext());
					line.setBackgroundResource(R.drawable.line);
					box.addView(line, LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
				}

				// 大小
				if (curr.totalOdds != null) {
					TextView subOdds = new TextView(getContext());
					// Same rules again, with the middle value bracketed as in the handicap line.
					TotalOdds prevOdds = prev == null ? null : prev.totalOdds;

					String label = localize("sizetime")+"：";
					if (prevOdds!=null) {
						if (curr.totalOdds.homeOdds > prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("big")+":<font color='#FF0000'><b>" + curr.totalOdds.homeOdds
									+ "↑</b></font>";
						} else if (curr.totalOdds.homeOdds < prevOdds.homeOdds) {
							prevOdds.homeLabel = localize("big")+":<font color='#009900'><b>" + curr.totalOdds.homeOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.homeLabel==null)
								prevOdds.homeLabel = localize("big")+":"+curr.totalOdds.homeOdds;
						}
						curr.totalOdds.homeLabel = prevOdds.homeLabel;

						if (curr.totalOdds.drawOdds > prevOdds.drawOdds) {
							prevOdds.drawLabel = "[<font color='#FF0000'><b>"
									+ curr.totalOdds.drawOdds
									+ "↑</b></font>]";
						} else if (curr.totalOdds.drawOdds < prevOdds.drawOdds) {
							prevOdds.drawLabel = "[<font color='#009900'><b>"
									+ curr.totalOdds.drawOdds
									+ "↓</b></font>]";
						} else {
							if (prevOdds.drawLabel==null)
								prevOdds.drawLabel = "["+curr.totalOdds.drawOdds+"]";
						}
						curr.totalOdds.drawLabel = prevOdds.drawLabel;

						if (curr.totalOdds.awayOdds > prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("small")+":<font color='#FF0000'><b>"
									+ curr.totalOdds.awayOdds
									+ "↑</b></font>";
						} else if (curr.totalOdds.awayOdds < prevOdds.awayOdds) {
							prevOdds.awayLabel = localize("small")+":<font color='#009900'><b>"
									+ curr.totalOdds.awayOdds
									+ "↓</b></font>";
						} else {
							if (prevOdds.awayLabel==null)
								prevOdds.awayLabel = localize("small")+":"
								+ curr.totalOdds.awayOdds;
						}
						curr.totalOdds.awayLabel = prevOdds.awayLabel;
						label += prevOdds.homeLabel + prevOdds.drawLabel
								+ prevOdds.awayLabel;
					} else {
						label += localize("big")+":" + curr.totalOdds.homeOdds + "["
								+ curr.totalOdds.drawOdds+ "]"+localize("small")+":"
								+ curr.totalOdds.awayOdds;
					}
					
					subOdds.setText(Html.fromHtml(label));
					subOdds.setTextSize(16);
					subOdds.setTextColor(Color.BLUE);
					box.addView(subOdds);

					String text = localize("sizefist")+"："+localize("big")+":" + curr.totalOdds.homeMax
							+ "[" + curr.totalOdds.drawMax + "]"+localize("small")+":"
							+ curr.totalOdds.awayMax;
					TextView subLabel = new TextView(getContext());
					subLabel.setText(text);
					subLabel.setTextSize(16);
					subLabel.setTextColor(Color.BLACK);
					box.addView(subLabel);

					View line = new View(getContext());
					line.setBackgroundResource(R.drawable.line);
					box.addView(line, LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
				}

				// A divider closes each group.
				View separator = createDivider();
				oddsContainer.addView(separator, LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);

			}
		}
		
		// Stored only after the loop, because findOdds reads the old list while the groups are
		// built. This list, whose odds objects now carry the copied labels, becomes the baseline
		// for the next update.
		this.match.oddsList = temp.oddsList;
	}

	
	/**
	 * Asks the current poll thread, if one exists, to shut down; refreshTimer is not cleared.
	 */
	public void stopAllThread() {
		Log.v(tag, "stopAllThread");
		if (refreshTimer!=null) {
			refreshTimer.shutdown();
		}
	}
	
	/**
	 * Each call starts two new threads. Results come back as 123 and 137 in whichever order the
	 * fetches finish, and each 123 runs a full updateMatch.
	 */
	public void loadData() {
		new Thread(new MatchDetailLoader(this)).start();
		new Thread(new LinkLoader(this)).start();
	}



}
