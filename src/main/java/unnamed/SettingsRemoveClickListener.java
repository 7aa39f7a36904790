/*
 * Adjusts the selection on the data settings screen when clicked. With more than one id selected,
 * it keeps only the first. With none selected, or with one selected while the select-none box is
 * unchecked, it restores the selection. With one selected and the box checked, it does nothing.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SettingsRemoveClickListener implements View.OnClickListener {
    private Settings_Data settings;

    public SettingsRemoveClickListener(Settings_Data settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        if (this.settings.selectedIds.size() > 1) {
            Settings_Data.selectFirstOnly(this.settings);
        } else {
            if (this.settings.selectedIds.size() != 1 || !this.settings.selectNoneBox.isChecked()) {
                Settings_Data.restoreSelection(this.settings);
            }
        }
    }
}
