/*
 * Opens the answer screen for a tapped favorite, building answer arguments from that favorite's
 * level value and asking the hosting context to navigate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Favorites;

public final class FavoritesItemClickListener implements
        AdapterView.OnItemClickListener {
    private Favorites favorites;

    public FavoritesItemClickListener(Favorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Rows at or past the favorites count do nothing, so the list lookup cannot go out of
        // range and no screen opens.
        if (position < favorites.items.size()) {
            // The context must implement NavigationHost, or the cast throws. The favorite's number is
            // passed to the answer screen.
            Bundle arguments = AnswerFragment.newArguments(
                    favorites.items.get(position).level, -1, null);
            ((NavigationHost) favorites.getContext()).openScreen(
                    AnswerFragment.class, arguments, true, null);
        }
    }
}
