/*
 * Reloads the list's data on every click by calling loadData on the List passed at construction.
 */
package unnamed;

import android.view.View;

import org.braneTor.Answers.Activities.QuickInfo.Lists.List;

public final class ListClickListener implements View.OnClickListener {
    private List list;

    public ListClickListener(List list) {
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        list.loadData();
    }
}
