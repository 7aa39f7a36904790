/*
 * Starts a search from the soft keyboard's search, go or send action: the trimmed input text goes
 * to SearchFragment.performSearch, and then the keyboard is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private SearchFragment owner;
    SearchEditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        boolean flag = false;
        // Only these three actions are consumed by returning true; any other action returns false,
        // so the text view handles it as usual. Text that is empty after trimming is still passed
        // on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
            flag = true;
            String text = this.owner.searchInput.getText().toString().trim();
            SearchFragment.performSearch(this.owner, text);


            ((InputMethodManager)this.owner.hostActivity
                            .getSystemService(
                            Context.INPUT_METHOD_SERVICE
                    )
            )
                    .hideSoftInputFromWindow(
                            this.owner.searchInput.getWindowToken(),
                            0
                    );
        }
        return flag;
    }

}
