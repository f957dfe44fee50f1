/*
 * Background job that fetches the category list through WapApiClient and posts it to the panel as
 * message 128 under the "list" key, where showResults builds the grid.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

class LoadCategoryRunnable implements Runnable {
    LoadCategoryRunnable(final CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        WapApiClient client = new WapApiClient(this.panel.getActivity());
        ArrayList list = client.fetchCategories();
        Bundle data = new Bundle();
        data.putSerializable("list", list);
        this.panel.sendMessage(128, data);
    }

    final CategoryPanel panel;

}
