/*
 * Click handler for the back button in the settings title bar; it finishes the activity without
 * saving any spinner change.
 */
package unnamed;

import android.view.View;

class SettingsBackListener implements ViewClickListener {
    final SettingsPanel panel;

    SettingsBackListener(SettingsPanel settingsPanel) {
        this.panel = settingsPanel;
    }

    public void onClick(View view) {
        this.panel.getActivity().finish();
    }
}
