/*
 * Picks a selector drawable for the menu list as the selection moves. The first row gets the top
 * style, the last row the bottom style, and all others the middle style, and then the selection is
 * set again.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elrevia.live.activity.R;

import java.util.ArrayList;

class MorePanelItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MorePanel panel;
	private final ArrayList itemList;

	MorePanelItemSelectedListener(MorePanel panel, ArrayList itemList) {
		this.panel = panel;
		this.itemList = itemList;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// Example: with 12 items, position 0 is top, 11 is bottom and 5 is middle. A one-item list
		// matches position 0 first, so it gets the top style.
		if (position == 0)
			panel.listView
					.setSelector(R.drawable.top_list_item_select);
		else if (position == itemList.size() - 1)
			panel.listView
					.setSelector(R.drawable.buttom_list_item_select);
		else
			panel.listView.setSelector(R.drawable.menu_list_item_select);

		// The selection is set again after the selector changes so the new drawable shows on the
		// selected row.
		panel.listView.setSelection(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
