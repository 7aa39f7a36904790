/*
 * Opens the answer screen for a tapped entry in the bests list, passing the entry's level. The
 * host context must implement NavigationHost or the cast throws.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Bests;

public final class BestsItemClickListener implements AdapterView.OnItemClickListener {

    private Bests bests;

    public BestsItemClickListener(Bests list) {

        this.bests = list;

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps at positions beyond the list's items are ignored.
        if (position < bests.items.size()) {
            UpdateInfo item = bests.items.get(position);
            Bundle data = AnswerFragment.newArguments(item.level, -1, null);
            NavigationHost navigationHost = (NavigationHost) bests.getContext();
            navigationHost.openScreen(AnswerFragment.class, data, true, null);
        }

    }

}
