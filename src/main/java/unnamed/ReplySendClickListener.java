/*
 * The reply dialog's send button rejects blank content with an error and returns. Otherwise it
 * shows a progress notice and hands the dialog's view to ReplySendTask on a new thread.
 */
package unnamed;

import android.content.DialogInterface;

final class ReplySendClickListener implements DialogInterface.OnClickListener {

    private final UserInfoView replyView;
    final MessagePanel panel;

    ReplySendClickListener(MessagePanel panel, UserInfoView replyView) {
        this.panel = panel;
        this.replyView = replyView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String to = replyView.getContent();
        // Whitespace-only text counts as empty: "  " trims to length 0.
        if (to == null || to.trim().length() == 0) {
            this.panel.showError(this.panel.localize("contentNotEmpty"));
            return;
        }
        this.panel.sendProgress(this.panel.localize("sendReply"));
        final Thread th = new Thread(new ReplySendTask(this, replyView));
        th.start();
    }

}
