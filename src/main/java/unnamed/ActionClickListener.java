/*
 * Handles a click by asking AnswerFragment to show the action expander for the fragment given at
 * construction.
 */
package unnamed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private AnswerFragment owner;

    ActionClickListener(AnswerFragment owner_) { owner = owner_;}
    @Override
    public final void onClick(View view) {
        AnswerFragment.showActionExpander(owner);
    }
}
