/*
 * Negative-button handler of the comment dialog; it dismisses and then cancels the dialog, and any
 * typed text is dropped.
 */
package unnamed;

import android.content.DialogInterface;

class CommentCancelClickListener implements DialogInterface.OnClickListener {
    final ArticleDetailView panel;

    CommentCancelClickListener(ArticleDetailView articleDetailView) {
        this.panel = articleDetailView;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
