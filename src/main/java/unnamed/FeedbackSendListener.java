/*
 * Handles the send button of the feedback dialog, reading the entered text and level from the
 * UserInfoView.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

class FeedbackSendListener implements DialogInterface.OnClickListener {
	final MorePanel panel;
	private final UserInfoView userInfo;

	FeedbackSendListener(MorePanel panel, UserInfoView userInfo) {
		this.panel = panel;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 String content =userInfo.getContent();
		 // Null, empty or whitespace-only text shows an error and sends nothing.
		 if (content==null || content.trim().length()==0){
			 panel.showError(panel.localize("contentNotEmpty"));
			 return;
		 }
		 // Example: level label "A" and text "hi" give "A|hi^".
		 content = userInfo.getLevelLabel() + "|" +content+"^";
		 Bundle b =new Bundle();
		 b.putInt("touser", userInfo.getLevel());
		 b.putString("content", content);
		 // MorePanel.handleMessage takes code 149, reads "touser" and "content" from the bundle
		 // and calls sendUserMessage.
		 panel.sendMessage(149, b);
		
	}
}
