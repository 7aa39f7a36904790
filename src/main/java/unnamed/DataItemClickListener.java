/*
 * Toggles the tapped resource's id in the Settings_Data selection, keeps the select-all and
 * select-none boxes in step, then redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class DataItemClickListener implements AdapterView.OnItemClickListener {

    private Settings_Data data;

    public DataItemClickListener(Settings_Data activity) {

        this.data = activity;

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are offset by one from resources, so row 1 maps to resources[0].
        int item_id = this.data.resources.get(position - 1).id;

        if (data.selectedIds.contains(item_id)) {

            // A tap can't remove the last selected id, so at least one stays selected.
            if (data.selectedIds.size() > 1) {

                data.selectedIds.remove((Integer) item_id);

                data.selectAllBox.setChecked(false);
                data.selectNoneBox.setChecked(false);

            }

            // With one id left, the select-none box is checked.
            if (data.selectedIds.size() == 1)
                data.selectNoneBox.setChecked(true);

        }

        else {

            data.selectedIds.add(item_id);

            data.selectNoneBox.setChecked(false);

            if (data.selectedIds.size() == data.resources.size())
                data.selectAllBox.setChecked(true);

        }

        data.adapter.notifyDataSetChanged();

    }

}
