/*
 * Opens the screen for a tapped tree entry: entries of type 100 open another TreeFragment with the
 * entry number as PARENT, and any other entry opens an AnswerFragment for that number.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener {

    private TreeFragment owner;

    TreeItemClickListener(TreeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        ItemEntry item = this.owner.items.get(position);
        // Both branches pass the FRAG_TREE_ROOT tag only when this fragment's parentId is 0, and
        // null otherwise.
        if(item.type == 100) {
            Bundle args = new Bundle();
            args.putInt("PARENT", item.number);
            ((NavigationHost)this.owner.hostActivity).openScreen(TreeFragment.class, args, true,
                    owner.parentId == 0 ? "FRAG_TREE_ROOT" : null);
        } else {
            Bundle args = AnswerFragment.newArguments(item.number, -1, null);
            ((NavigationHost)this.owner.hostActivity).openScreen(AnswerFragment.class, args, true,
                    owner.parentId == 0 ? "FRAG_TREE_ROOT" : null);
        }
    }
}
