package unnamed;

import android.view.View;

final class BackClickListener2 implements ViewClickListener {

	final MessagePanel panel;
	
	BackClickListener2(MessagePanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Back closes the whole activity instead of stepping within the panel.
	 */
	@Override
	public void onClick(View view) {
		this.panel.getActivity().finish();
	}
	
}
