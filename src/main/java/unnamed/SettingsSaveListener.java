/*
 * Click handler for the settings save button; it calls saveSettings on the panel, which writes and
 * persists every spinner choice.
 */
package unnamed;

import android.view.View;

class SettingsSaveListener implements ViewClickListener {
    final SettingsPanel panel;

    SettingsSaveListener(SettingsPanel settingsPanel) {
        this.panel = settingsPanel;
    }

    public void onClick(View view) {
        this.panel.saveSettings();
    }
}
