/*
 * Fetches the menu links on a background thread and posts them under "items" as code 135.
 * MorePanel then appends its fixed entries and builds the menu list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class MenuItemsLoader implements Runnable {
	final MorePanel panel;

	MenuItemsLoader(MorePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		WapApiClient apiClient = new WapApiClient(panel.getActivity());
		ArrayList itemList = apiClient.fetchMenuLinks();
		Bundle b = new Bundle();
		b.putSerializable("items", itemList);
		panel.sendMessage(135, b);
	}
}
