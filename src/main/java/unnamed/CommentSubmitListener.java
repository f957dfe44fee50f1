package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

/**
 * Publish handler. It checks the text, saves the review on its own thread, and brackets the save
 * with messages 116 and 117.
 */
class CommentSubmitListener implements DialogInterface.OnClickListener {
    final ArticleDetailView panel;
    private final TextInputView commentInput;

    CommentSubmitListener(ArticleDetailView panel, TextInputView commentInputView) {
        this.panel = panel;
        this.commentInput = commentInputView;
    }

    public void onClick(DialogInterface dialog, int which) {
        String commentText = this.commentInput.getText();
        // Null, empty or whitespace-only text shows an error and nothing is sent.
        if (commentText == null || commentText.trim().length() == 0) {
            this.panel.showError(this.panel.localize("contentNotEmpty"));
            return;
        }
        Message message = new Message();
        message.what = 116;
        Bundle bundle = new Bundle();
        bundle.putString("message", this.panel.localize("sendMessage"));
        message.setData(bundle);
        // Message 116 carries the "sendMessage" text under "message" before the save starts.
        this.panel.getActivity().sendMessage(message);
        // The save call runs on its own thread, and its answer is shown on the UI thread. A
        // result of 0 counts as success and anything else as failure.
        new Thread() {
            public void run() {
                final int result = new WapApiClient(panel.getActivity()).saveReview(panel.article.id, commentText);
                panel.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (result == 0) {
                            Toast.makeText(panel.getActivity(), panel.localize("commentSucess"), Toast.LENGTH_LONG).show();
                        } else {
                            panel.showError(panel.localize("commentFail"));
                        }
                        Message message2 = new Message();
                        message2.what = 117;
                        // Message 117 is sent after success and after failure alike.
                        panel.getActivity().sendMessage(message2);
                    }
                });
            }
        }.start();
    }
}
