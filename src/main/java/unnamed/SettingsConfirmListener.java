/*
 * Positive-button handler of the settings result dialog. It closes the settings screen by
 * finishing the panel's context, which must be a BaseActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrevia.live.activity.BaseActivity;

class SettingsConfirmListener implements DialogInterface.OnClickListener {
    final SettingsPanel panel;

    SettingsConfirmListener(SettingsPanel settingsPanel) {
        this.panel = settingsPanel;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) this.panel.getContext()).finish();
    }
}
