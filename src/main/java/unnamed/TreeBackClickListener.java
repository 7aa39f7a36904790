package unnamed;

import android.view.View;

/**
 * Calls the host's showMessage with null. hostActivity must implement NavigationHost.
 */
final class TreeBackClickListener implements View.OnClickListener {

    private TreeFragment owner;

    TreeBackClickListener(TreeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((NavigationHost)this.owner.hostActivity).showMessage(null);
    }

}
