package unnamed;

import android.view.View;

/**
 * Passes null to showMessage, so activity4 must implement NavigationHost or the click throws.
 */
final class BackClickListener implements View.OnClickListener {
    private FavoritesFragment fragment;

    BackClickListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public final void onClick(View v) {
        ((NavigationHost) fragment.activity4).showMessage(null);
    }
}
