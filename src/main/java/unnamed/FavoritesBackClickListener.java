package unnamed;

import android.view.View;

/**
 * Passes null to showMessage, so hostActivity must implement NavigationHost or the click throws.
 */
final class FavoritesBackClickListener implements View.OnClickListener {
    private FavoritesFragment fragment;

    FavoritesBackClickListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public final void onClick(View v) {
        ((NavigationHost) fragment.hostActivity).showMessage(null);
    }
}
