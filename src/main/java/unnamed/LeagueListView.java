/*
 * Builds a scrolling white list of groups, each a dark title bar over its leagues two per row, or
 * over a red no-data line when it has none. Each league cell holds its League as the view tag and
 * a LeagueTouchListener, which on release calls onLeagueSelected to send message 155 to the
 * hosting BaseActivity. All views are built once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.List;

public class LeagueListView extends ScrollView {

	private int width;

	private List leagues;

	public LeagueListView(Context context, List leagues, int width) {
		super(context);
		this.leagues = leagues;
		this.width = width;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setPadding(5, 5, 5, 5);

		// Halves the width left after mainLayout's 5-pixel padding on each side, e.g. width 480
		// gives (480 - 10) / 2 = 235 pixels per cell.
		int leagueWidth = (width - 10) / 2;

		for (int m = 0; m < leagues.size(); m++) {
			// The lists are raw, so each element must be an ItemGroup and each item a League, or
			// the cast throws ClassCastException.
			ItemGroup group = (ItemGroup) leagues.get(m);
			LinearLayout blueTitleLayout = new LinearLayout(context);
			blueTitleLayout.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
			blueTitleLayout.setPadding(5, 5, 5, 5);
			// group title
			TextView promptText = new TextView(context);
			promptText.setText(group.name);
			promptText.setTextSize(18f);
			promptText.setTextColor(Color.WHITE);
			blueTitleLayout.addView(promptText);
			mainLayout.addView(blueTitleLayout, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

			LinearLayout itemsLayout = new LinearLayout(context);
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
			List items = group.items;
			// two cells per row
			if (items != null && items.size() > 0) {
				LinearLayout anotherLayoutToSave = null;
				for (int i = 0; i < items.size(); i++) {
					League league = (League) items.get(i);
					// An even index opens a new row and adds a 2-pixel spacer under it, so five
					// leagues give rows of 2, 2 and 1; index 0 always sets anotherLayoutToSave
					// before the first cell.
					if (i % 2 == 0) {
						anotherLayoutToSave = new LinearLayout(context);
						itemsLayout.addView(anotherLayoutToSave);
						itemsLayout.addView(new View(getContext()),
								LayoutParams.FILL_PARENT, 2);
					}
					addLeagueCell(anotherLayoutToSave, league, leagueWidth);
				}
			} else {
				// A null or empty item list gets the localized nodata text in red instead of rows.
				promptText = new TextView(context);
				promptText.setText(LocalizedStrings.localize("nodata"));
				promptText.setTextSize(16f);
				promptText.setTextColor(Color.RED);
				itemsLayout.addView(promptText);
			}
			mainLayout.addView(itemsLayout, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		addView(mainLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * Each cell is an outer column of the given width holding the white-boxed name and code block,
	 * with a daoying-drawable view beneath it.
	 */
	private void addLeagueCell(LinearLayout layout, League league,
			int leagueWidth) {
		LinearLayout list = new LinearLayout(getContext());
		list.setPadding(1, 1, 1, 1);
		list.setOrientation(LinearLayout.VERTICAL);
		layout.addView(list, leagueWidth, LayoutParams.WRAP_CONTENT);
		LinearLayout listItem = new LinearLayout(getContext());
		listItem.setBackgroundResource(R.drawable.white_box);
		listItem.setOrientation(LinearLayout.VERTICAL);
		list.addView(listItem, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView listTitle = new TextView(getContext());
		listTitle.setText(league.name + LocalizedStrings.localize("ko"));
		listTitle.setGravity(Gravity.CENTER);
		listTitle.setTextColor(Color.BLUE);
		listTitle.setTextSize(16);
		listItem.addView(listTitle, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		listItem.setOnTouchListener(new LeagueTouchListener(this));
		
		TextView listText = new TextView(getContext());
		listText.setText(league.code);
		listText.setTextSize(16);
		listText.setGravity(Gravity.CENTER);
		listText.setTextColor(Color.BLACK);
		listItem.addView(listText, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The tag is how LeagueTouchListener finds which league was touched.
		listItem.setTag(league);
		View dotLayout = new View(getContext());
		dotLayout.setBackgroundResource(R.drawable.daoying);
		list.addView(dotLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Sends the league as a Serializable under "league"; the view's context must be a
	 * BaseActivity, or the cast throws.
	 */
	final void onLeagueSelected(League league) {
		Bundle b = new Bundle();
		b.putSerializable("league", league);
		Message msg = new Message();
		msg.what = 155;
		msg.setData(b);
		((BaseActivity) getContext()).sendMessage(msg);
	}

}
