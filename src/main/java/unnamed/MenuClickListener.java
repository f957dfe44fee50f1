package unnamed;

import android.view.View;

/**
 * Opens the status context menu on allButton, which LivePanel registers for context menus.
 */
class MenuClickListener implements ViewClickListener {
	final LivePanel panel;
	
	MenuClickListener(LivePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		//触发上下文菜单
		panel.getActivity().openContextMenu(panel.allButton);
	}

}
