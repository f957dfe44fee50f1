/*
 * Click handler for the back button in the article detail title bar; it finishes the activity that
 * hosts the panel.
 */
package unnamed;

import android.view.View;

class ArticleBackListener implements ViewClickListener {
    final ArticleDetailView panel;

    ArticleBackListener(ArticleDetailView panel) {
        this.panel = panel;
    }

    public void onClick(View view) {
        this.panel.getActivity().finish();
    }
}
