/*
 * The message panel's reload control switches to mode 1, retitling the panel when it was in mode
 * 0. It then clears all rows and fetches page 1 behind the loading overlay.
 */
package unnamed;

import android.view.View;

final class MessageReloadClickListener implements ViewClickListener {

	final MessagePanel panel;
	
	MessageReloadClickListener(MessagePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		if (this.panel.mode == 0) {
			this.panel.setTitleText(this.panel.localize("myMessage"));
	    }
		this.panel.mode = 1;
		this.panel.page = 1;
		this.panel.showLoading();
		this.panel.messageAdapter.clear();
		this.panel.loadFirstPage();
	}

}
