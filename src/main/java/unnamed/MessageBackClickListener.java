/*
 * The message panel's back control: a click finishes the hosting activity rather than changing
 * panel state.
 */
package unnamed;

import android.view.View;

final class MessageBackClickListener implements ViewClickListener {

	final MessagePanel panel;
	
	MessageBackClickListener(MessagePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View view) {
		this.panel.getActivity().finish();
	}
	
}
