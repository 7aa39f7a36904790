/*
 * Opens the answer screen for a tapped suggestion row: the row position indexes the suggestion's
 * item list, and that item's id is packed into answer arguments before the hosting context is
 * asked to navigate there.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.QuickInfo.Lists.EditorSuggestion;

public final class EditorSuggestionItemClickListener implements
        AdapterView.OnItemClickListener {
    private EditorSuggestion suggestion;

    public EditorSuggestionItemClickListener(EditorSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Positions at or beyond the item count are ignored, so the get below cannot go out of
        // range.
        if (position < suggestion.items.size()) {
            Bundle arguments = AnswerFragment.newArguments(
                    suggestion.items.get(position).id, -1, null);
            ((NavigationHost) suggestion.getContext()).openScreen(
                    AnswerFragment.class, arguments, true, null);
        }
    }
}
