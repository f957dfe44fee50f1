/*
 * Reload button handler: it empties the post list, resets to page 1, shows the loading overlay and
 * fetches the first page of the open category again.
 */
package unnamed;

import android.view.View;

class CategoryReloadClickListener implements ViewClickListener {
    CategoryReloadClickListener(final CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        PostListAdapter adapter = (PostListAdapter) this.panel.listView.getAdapter();
        adapter.clear();

        this.panel.page = 1;
        this.panel.showLoading();
        this.panel.loadPage();
    }

    final CategoryPanel panel;

}
