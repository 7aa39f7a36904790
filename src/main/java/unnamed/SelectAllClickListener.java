/*
 * Selects every resource in Settings_Data unless all are already selected, in which case it calls
 * restoreSelection instead.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SelectAllClickListener implements View.OnClickListener {

    private Settings_Data data;

    public SelectAllClickListener(Settings_Data activity) {

        this.data = activity;

    }

    @Override
    public void onClick(View v) {

        if (data.selectedIds.size() != data.resources.size())
            Settings_Data.selectAll(data);
        else
            Settings_Data.restoreSelection(data);

    }

}
