/*
 * Turns a raw List of FootballMatch into row views for an AdapterView, building a new view tree on
 * every getView call. Each row has a touchable header (favorite star, goTime, card badges, team
 * names, score or VS), then up to three odds blocks that mark each value against the odds shown at
 * the previous bind, then either the explain text or a TV line. The empty flag, set by setMatches,
 * addMatches and clear, picks whether the last row ends in a loading footer that messages the
 * activity or in a nothing text. Star taps and refreshes run on new threads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;
import com.elrevia.live.activity.ShowBfActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseAdapter {

	/**
	 * Held by reference: setMatches keeps the caller's list and getMatches hands it out, so clear
	 * and addMatches change that same list object.
	 */
	private List matches;
	private int listType;
	/**
	 * True when the latest setMatches or addMatches call got a null or zero-size list; clear
	 * resets it to false. getView reads it only for the last row's footer.
	 */
	private boolean empty;
	/**
	 * Package-private so the listeners, tasks and span can start activities from it; getView and
	 * both tasks cast it to BaseActivity, so it has to be one.
	 */
	Context context;

	public MatchListAdapter(Context context, List matches, int listType) {
		this.matches = matches;
		this.context = context;
		this.listType = listType;
	}

	/**
	 * Reached from HighlightTouchListener on touch up. The match travels as the "match" extra,
	 * which requires FootballMatch to be Parcelable or Serializable for this putExtra call to
	 * compile.
	 */
	void showDetail(FootballMatch match) {
		Intent in = new Intent();
		in.setClass(this.context, ShowBfActivity.class);
		in.putExtra("match", match);
		context.startActivity(in);
	}

	/**
	 * Starts one new thread per star tap so setStar runs off the UI thread; MatchStarClickListener
	 * has already flipped the icon and flag before this runs.
	 */
	final void saveFavorite(final String name, final int value) {
		new Thread(new FavoriteSaveTask(this, name, value)).start();
	}

	/**
	 * Single lookup point for every label key in this adapter and its listeners; it only forwards
	 * to LocalizedStrings.localize.
	 */
	public String translate(String key) {
		return LocalizedStrings.localize(key);
	}

	/**
	 * Empties the held list in place, so a list given to setMatches is emptied for its owner too,
	 * then redraws with zero rows.
	 */
	public void clear() {
		this.empty = false;
		matches.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the given list itself, not a copy. A null or zero-size list sets empty to true, and a
	 * null one leaves an empty list.
	 */
	public void setMatches(List matches) {
		this.empty = (matches == null || matches.size() == 0) ? true : false;
		this.matches = matches != null ? matches : new ArrayList();
		this.notifyDataSetChanged();
	}

	/**
	 * Linear scan that returns the first element whose mid equals matchId, or null when none does.
	 * An element with a null mid throws NullPointerException, while a null matchId simply matches
	 * nothing.
	 */
	public FootballMatch findMatch(String matchId) {
		FootballMatch match = null;
		for (int i = 0; i < matches.size(); i++) {
			match = (FootballMatch) matches.get(i);
			if (match.mid.equals(matchId)) {
				return match;
			}
		}
		return null;
	}

	public List getMatches() {
		return matches;
	}

	/**
	 * empty reflects only this batch, not the total: after 20 rows a zero-size batch leaves 20
	 * rows and sets empty, so the last row then shows the nothing text instead of asking for more.
	 * A null batch adds nothing but still sets empty.
	 */
	public void addMatches(List matches) {
		this.empty = (matches == null || matches.size() == 0) ? true : false;
		if (matches != null)
			this.matches.addAll(matches);
		this.notifyDataSetChanged();
	}

	/**
	 * Returns at once; RefreshMatchesTask merges on a new thread and sends a message with what 134
	 * to the activity instead of calling notifyDataSetChanged itself.
	 */
	public void refreshMatches(final List upMatches) {
		new Thread(new RefreshMatchesTask(this, upMatches)).start();
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores convertView and allocates every view anew. It also writes to the model: labels go
	 * into both the current and previous odds objects, and lastOdds is replaced by odds. A rebind
	 * with no new data therefore finds the same object on both sides and keeps the labels already
	 * set, arrows included.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FootballMatch match = (FootballMatch) matches.get(position);
		// state must parse as a decimal int or NumberFormatException escapes getView; 0 shows VS,
		// any other value shows homeScore:guestScore.
		int matchState = Integer.parseInt(match.state);
		MatchOdds odds = match.odds;
		MatchOdds oldOdds = match.lastOdds;
		// Vertical stack: header row, odds box, the footer on the last row only, then a bottom
		// strip.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setBackgroundResource(R.drawable.show_label);
		infoLayout.setPadding(5, 2, 2, 2);
		// The tag carries the match to HighlightTouchListener, which opens its detail on touch up.
		infoLayout.setTag(match);
		infoLayout.setOnTouchListener(new HighlightTouchListener(this));
		ImageView favImageView = new ImageView(context);
		// MatchStarClickListener unboxes this tag as a Boolean, so it must stay the favorite flag.
		favImageView.setTag(match.isMyMatch);
		if (match.isMyMatch) {
			favImageView.setImageResource(R.drawable.star);
		} else {
			favImageView.setImageResource(R.drawable.star_off);
		}
		favImageView.setOnClickListener(new MatchStarClickListener(this, match));
		infoLayout.addView(favImageView);
		TextView lea = new TextView(context);
		lea.setText(Html.fromHtml(match.goTime));
		lea.setTextColor(Color.BLUE);
		lea.setTextSize(14);
		infoLayout.addView(lea);
		// Badge only for non-blank card1; the same test guards card2 after the guest name.
		if (match.card1 != null && match.card1.trim().length() > 0) {
			TextView tv = new TextView(context);
			tv.setText(match.card1);
			tv.setBackgroundColor(Color.RED);
			tv.setTextColor(Color.WHITE);
			infoLayout.addView(tv);
		}
		TextView time = new TextView(context);
		time.setTextSize(14);
		time.setTextColor(Color.BLACK);
		time.setText(match.t1TrName);
		time.setSingleLine(true);
		infoLayout.addView(time);
		if (matchState != 0) {
			TextView sore = new TextView(context);
			sore.setTextColor(Color.RED);
			sore.setTextSize(16);
			sore.setText(match.homeScore + ":" + match.guestScore);
			infoLayout.addView(sore);
		} else {
			TextView sore = new TextView(context);
			sore.setTextColor(Color.RED);
			sore.setTextSize(16);
			sore.setText(" VS ");
			infoLayout.addView(sore);
		}
		TextView guest = new TextView(context);
		guest.setTextSize(14);
		guest.setTextColor(Color.BLACK);
		guest.setText(match.t2TrName);
		guest.setSingleLine(true);
		infoLayout.addView(guest);
		if (match.card2 != null && match.card2.trim().length() > 0) {
			TextView tv = new TextView(context);
			tv.setText(match.card2);
			tv.setBackgroundColor(Color.RED);
			tv.setSingleLine(true);
			tv.setTextColor(Color.WHITE);
			infoLayout.addView(tv);
		}
		layout.addView(infoLayout);

		LinearLayout oddsInfoLayout = new LinearLayout(context);
		oddsInfoLayout.setOrientation(LinearLayout.VERTICAL);
		oddsInfoLayout.setBackgroundResource(R.drawable.white_box);
		// Added empty before its children; every odds block, divider and the explain or TV footer
		// below goes inside this box.
		layout.addView(oddsInfoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// odds itself must be non-null; handicapOdds, winOdds and totalOdds are each optional and
		// drawn only when present, always in this order.
		if (odds.handicapOdds != null) {

			TextView tv = new TextView(context);
			// Previous values come from the odds object shown at the last bind; without one,
			// nothing is marked on this bind.
			HandicapOdds lastOdds = oldOdds != null ? oldOdds.handicapOdds : null;
			String content = translate("oddstime") + "：";
			if (lastOdds != null) {
				// Per value: a rise gives red bold text with ↑ and a fall gives green bold text
				// with ↓. An equal value keeps whatever label lastOdds already holds, so an arrow
				// from an earlier change stays until the value moves again; only a missing label
				// is rebuilt plain.
				if (odds.handicapOdds.homeOdds > lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("up") + ":<font color='#FF0000'><b>"
							+ odds.handicapOdds.homeOdds + "↑</b></font>";
				} else if (odds.handicapOdds.homeOdds < lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("up") + ":<font color='#009900'><b>"
							+ odds.handicapOdds.homeOdds + "↓</b></font>";
				} else if (lastOdds.homeLabel == null) {
					lastOdds.homeLabel = translate("up") + ":" + odds.handicapOdds.homeOdds;
				}
				// Copying the label into the current object matters because this object becomes
				// lastOdds below, and the next bind compares against it and reuses its label when
				// the values are equal.
				odds.handicapOdds.homeLabel = lastOdds.homeLabel;
				if (odds.handicapOdds.drawOdds > lastOdds.drawOdds) {
					lastOdds.drawLabel = "[<font color='#FF0000'><b>" + odds.handicapOdds.drawOdds + "↑</b></font>]";
				} else if (odds.handicapOdds.drawOdds < lastOdds.drawOdds) {
					lastOdds.drawLabel = "[<font color='#009900'><b>" + odds.handicapOdds.drawOdds + "↓</b></font>]";
				} else if (lastOdds.drawLabel == null) {
					lastOdds.drawLabel = "[" + odds.handicapOdds.drawOdds + "]";
				}
				odds.handicapOdds.drawLabel = lastOdds.drawLabel;
				if (odds.handicapOdds.awayOdds > lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("down") + ":<font color='#FF0000'><b>"
							+ odds.handicapOdds.awayOdds + "↑</b></font>";
				} else if (odds.handicapOdds.awayOdds < lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("down") + ":<font color='#009900'><b>"
							+ odds.handicapOdds.awayOdds + "↓</b></font>";
				} else if (lastOdds.awayLabel == null) {
					lastOdds.awayLabel = translate("down") + ":" + odds.handicapOdds.awayOdds;
				}
				odds.handicapOdds.awayLabel = lastOdds.awayLabel;
				content += (lastOdds.homeLabel + lastOdds.drawLabel + lastOdds.awayLabel);
			} else {
				// No previous odds: plain values with nothing marked, and the draw value in
				// brackets.
				content += (translate("up") + ":" + odds.handicapOdds.homeOdds + "[" + odds.handicapOdds.drawOdds + "]"
						+ translate("down") + ":" + odds.handicapOdds.awayOdds);
			}
			tv.setText(Html.fromHtml(content));
			tv.setTextSize(16);
			tv.setTextColor(Color.BLUE);
			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);
			tv = new TextView(context);
			// The second line uses the *Max fields as plain black text without Html parsing, and
			// it is never marked.
			content = translate("oddsFirst") + "：" + translate("up") + ":" + odds.handicapOdds.homeMax + "["
					+ odds.handicapOdds.drawMax + "]" + translate("down") + ":" + odds.handicapOdds.awayMax;
			tv.setText(content);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);

			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);

			View line = new View(context);
			line.setBackgroundResource(R.drawable.line);
			oddsInfoLayout.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Same marking scheme as the handicap block, but each of the three values has its own win,
		// tie or lose label instead of brackets for the middle one.
		if (odds.winOdds != null) {
			TextView tv = new TextView(context);
			WinOdds lastOdds = oldOdds != null ? oldOdds.winOdds : null;
			String content = translate("odds1x2") + "：";
			if (lastOdds != null) {
				if (odds.winOdds.homeOdds > lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("win") + ":<font color='#FF0000'><b>"
							+ odds.winOdds.homeOdds + "↑</b></font>";
				} else if (odds.winOdds.homeOdds < lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("win") + ":<font color='#009900'><b>"
							+ odds.winOdds.homeOdds + "↓</b></font>";
				} else if (lastOdds.homeLabel == null) {
					lastOdds.homeLabel = translate("win") + ":" + odds.winOdds.homeOdds;
				}
				odds.winOdds.homeLabel = lastOdds.homeLabel;
				if (odds.winOdds.drawOdds > lastOdds.drawOdds) {
					lastOdds.drawLabel = translate("tie") + ":<font color='#FF0000'><b>" + odds.winOdds.drawOdds
							+ "↑</b></font>";
				} else if (odds.winOdds.drawOdds < lastOdds.drawOdds) {
					lastOdds.drawLabel = translate("tie") + ":<font color='#009900'><b>" + odds.winOdds.drawOdds
							+ "↓</b></font>";
				} else if (lastOdds.drawLabel == null) {
					lastOdds.drawLabel = translate("tie") + ":" + odds.winOdds.drawOdds;
				}
				odds.winOdds.drawLabel = lastOdds.drawLabel;
				if (odds.winOdds.awayOdds > lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("lose") + ":<font color='#FF0000'><b>" + odds.winOdds.awayOdds
							+ "↑</b></font>";
				} else if (odds.winOdds.awayOdds < lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("lose") + ":<font color='#009900'><b>" + odds.winOdds.awayOdds
							+ "↓</b></font>";
				} else if (lastOdds.awayLabel == null) {
					lastOdds.awayLabel = translate("lose") + ":" + odds.winOdds.awayOdds;
				}
				odds.winOdds.awayLabel = lastOdds.awayLabel;
				content += (lastOdds.homeLabel + lastOdds.drawLabel + lastOdds.awayLabel);
			} else {
				content += (translate("win") + ":" + odds.winOdds.homeOdds + translate("tie") + ":"
						+ odds.winOdds.drawOdds + translate("lose") + ":" + odds.winOdds.awayOdds);
			}
			tv.setText(Html.fromHtml(content));

			tv.setTextSize(16);
			tv.setTextColor(Color.BLUE);

			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);

			tv = new TextView(context);
			content = translate("odds1x2First") + "：" + translate("win") + ":"
					+ odds.winOdds.homeMax + translate("tie") + ":"
					+ odds.winOdds.drawMax + translate("lose") + ":"
					+ odds.winOdds.awayMax;
			tv.setText(content);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);

			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);
			View line = new View(context);
			line.setBackgroundResource(R.drawable.line);
			oddsInfoLayout.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Same scheme as the handicap block, with big and small labels and the middle value in
		// brackets.
		if (odds.totalOdds != null) {
			TextView tv = new TextView(context);
			TotalOdds lastOdds = oldOdds != null ? oldOdds.totalOdds : null;
			String content = translate("sizetime") + "：";
			if (lastOdds != null) {
				if (odds.totalOdds.homeOdds > lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("big") + ":<font color='#FF0000'><b>" + odds.totalOdds.homeOdds
							+ "↑</b></font>";
				} else if (odds.totalOdds.homeOdds < lastOdds.homeOdds) {
					lastOdds.homeLabel = translate("big") + ":<font color='#009900'><b>" + odds.totalOdds.homeOdds
							+ "↓</b></font>";
				} else if (lastOdds.homeLabel == null) {
					lastOdds.homeLabel = translate("big") + ":" + odds.totalOdds.homeOdds;
				}
				odds.totalOdds.homeLabel = lastOdds.homeLabel;
				if (odds.totalOdds.drawOdds > lastOdds.drawOdds) {
					lastOdds.drawLabel = "[<font color='#FF0000'><b>" + odds.totalOdds.drawOdds + "↑</b></font>]";
				} else if (odds.totalOdds.drawOdds < lastOdds.drawOdds) {
					lastOdds.drawLabel = "[<font color='#009900'><b>" + odds.totalOdds.drawOdds + "↓</b></font>]";
				} else if (lastOdds.drawLabel == null) {
					lastOdds.drawLabel = "[" + odds.totalOdds.drawOdds + "]";
				}
				odds.totalOdds.drawLabel = lastOdds.drawLabel;
				if (odds.totalOdds.awayOdds > lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("small") + ":<font color='#FF0000'><b>" + odds.totalOdds.awayOdds
							+ "↑</b></font>";
				} else if (odds.totalOdds.awayOdds < lastOdds.awayOdds) {
					lastOdds.awayLabel = translate("small") + ":<font color='#009900'><b>" + odds.totalOdds.awayOdds
							+ "↓</b></font>";
				} else if (lastOdds.awayLabel == null) {
					lastOdds.awayLabel = translate("small") + ":" + odds.totalOdds.awayOdds;
				}
				odds.totalOdds.awayLabel = lastOdds.awayLabel;
				content += (lastOdds.homeLabel + lastOdds.drawLabel + lastOdds.awayLabel);
			} else {
				content += (translate("big") + ":" + odds.totalOdds.homeOdds + "[" + odds.totalOdds.drawOdds + "]"
						+ translate("small") + ":" + odds.totalOdds.awayOdds);
			}
			tv.setText(Html.fromHtml(content));
			tv.setTextSize(16);
			tv.setTextColor(Color.BLUE);

			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);

			tv = new TextView(context);
			content = translate("sizefist") + "：" + translate("big") + ":" + odds.totalOdds.homeMax
					+ "[" + odds.totalOdds.drawMax + "]" + translate("small") + ":" + odds.totalOdds.awayMax;
			tv.setText(content);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);

			tv.setPadding(5, 1, 2, 1);
			oddsInfoLayout.addView(tv);
			View line = new View(context);
			line.setBackgroundResource(R.drawable.line);
			oddsInfoLayout.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// remember the odds shown now, so the next refresh can mark changes
		match.lastOdds = odds;

		// The info text wins. The TV channel row appears only when explain is blank.
		if (match.explain != null && match.explain.trim().length() > 0) {
			// The explain text is parsed as HTML and its links are rerouted through
			// UrlClickableSpan; the block sits inside the odds box under the last divider.
			LinearLayout infoTextLayout = new LinearLayout(context);
			infoTextLayout.setBackgroundResource(R.drawable.info_footer);
			oddsInfoLayout.addView(infoTextLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			infoTextLayout.setPadding(5, 2, 5, 2);
			TextView infoText = new TextView(context);
			infoText.setMovementMethod(LinkMovementMethod.getInstance());

			infoText.setText(Html.fromHtml(match.explain));
			infoText.setTextSize(16);
			infoText.setTextColor(Color.BLUE);
			infoTextLayout.addView(infoText);

			CharSequence mc = infoText.getText();
			// Only a Spannable text is rewritten; any other text keeps whatever spans it already
			// has.
			if (mc instanceof Spannable) {
				int end = mc.length();
				Spannable sp = (Spannable) infoText.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				// Copies the text and clears every span, including bold, colour and other markup
				// spans. It then re-adds only the links as UrlClickableSpan over their original
				// start and end, so explain keeps its link ranges but loses its other formatting.
				SpannableStringBuilder style = new SpannableStringBuilder(mc);
				style.clearSpans();// should clear old spans
				for (URLSpan url : urls) {
					UrlClickableSpan myURLSpan = new UrlClickableSpan(this, url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				infoText.setText(style);
			}
		} else if (match.tv != null && match.tv.trim().length() > 0) {
			// The icon is added before the text, so it sits left of the localized label and the tv
			// value.
			LinearLayout tvLayout = new LinearLayout(context);
			tvLayout.setBackgroundResource(R.drawable.info_footer);
			oddsInfoLayout.addView(tvLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvLayout.setPadding(5, 2, 5, 2);
			TextView tvText = new TextView(context);
			tvText.setText(translate("Livetelevision") + "：" + match.tv);
			tvText.setTextSize(16);
			tvText.setTextColor(Color.BLUE);
			ImageView tv = new ImageView(context);
			tv.setImageResource(R.drawable.tv);
			tvLayout.addView(tv);
			tvLayout.addView(tvText);

		}
		// Only the row at the last position gets the footer, so its content follows the value of
		// empty at the moment that row is built.
		if (position + 1 == matches.size()) {
			LinearLayout bottom = new LinearLayout(context);
			bottom.setGravity(Gravity.CENTER);
			bottom.setPadding(5, 2, 5, 2);
			bottom.setBackgroundResource(R.drawable.info_footer);
			if (!empty) {
				// More may exist: spinner and loading text are shown, and a message with what 132
				// goes to the activity every time this last row is built, including when it
				// scrolls back into view.
				ProgressBar bar = new ProgressBar(context);
				bottom.addView(bar, 25, 25);
				TextView loadingText = new TextView(context);
				loadingText.setTextColor(Color.BLACK);
				loadingText.setTextSize(16);
				loadingText.setGravity(Gravity.CENTER);
				loadingText.setText(translate("loading"));
				bottom.addView(loadingText);
				Message msg = new Message();
				msg.what = 132;
				((BaseActivity) context).sendMessage(msg);
				loadingText.setTag(true);
			} else {
				// The last batch was empty: a plain nothing text and no message.
				TextView loadingText = new TextView(context);
				loadingText.setTextColor(Color.BLACK);
				loadingText.setTextSize(16);
				loadingText.setGravity(Gravity.CENTER);
				loadingText.setText(translate("Nothing"));
				bottom.addView(loadingText);
			}
			layout.addView(bottom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		View lineView1 = new View(context);
		lineView1.setBackgroundResource(R.drawable.daoying);
		layout.addView(lineView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setPadding(3, 3, 3, 3);
		return layout;
	}

}
