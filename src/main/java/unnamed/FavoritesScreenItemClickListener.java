/*
 * Opens AnswerFragment for a tapped favorite: the row position indexes the owner's items, whose
 * level builds the arguments with -1 and null. The host then opens the screen with true and null.
 * items must be non-null and cover pos.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class FavoritesScreenItemClickListener implements AdapterView.OnItemClickListener {

    private FavoritesFragment owner;

    FavoritesScreenItemClickListener(FavoritesFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        UpdateInfo item = owner.items.get(pos);

        Bundle bundle = AnswerFragment.newArguments(item.level, -1, null);

        ((NavigationHost) owner.hostActivity).openScreen(AnswerFragment.class, bundle, true, null);
    }
}
