/*
 * Keeps the button enabled only while the watched text is non-empty; the pager is stored but never
 * read in this class.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentTextWatcher implements TextWatcher {
    private final Button button;

    private CommentPager pager;

    public CommentTextWatcher(CommentPager pager, Button button) {
        this.pager = pager;
        this.button = button;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A case-insensitive match against the empty string is only an emptiness test, so
        // whitespace-only text still enables the button.
        if (editable.toString().equalsIgnoreCase("")) {
            button.setEnabled(false);
            return;
        }
        button.setEnabled(true);
    }
}
