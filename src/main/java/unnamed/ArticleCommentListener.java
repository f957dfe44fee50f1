/*
 * Click handler for the comment button in the article detail title bar; it opens the panel's
 * comment dialog.
 */
package unnamed;

import android.view.View;

class ArticleCommentListener implements ViewClickListener {
    final ArticleDetailView panel;

    ArticleCommentListener(ArticleDetailView panel) {
        this.panel = panel;
    }

    public void onClick(View view) {
        this.panel.showCommentDialog();
    }
}
