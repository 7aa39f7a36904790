/*
 * Shows each string of the public items list as a right-aligned TextView for the Settings_general
 * screen, in both normal and drop-down positions. Counts and texts come from items rather than
 * ArrayAdapter's own storage, and a null items list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.Settings.Settings_general;
import org.braneTor.Answers.R;

public final class SettingsAdapter extends ArrayAdapter<String> {

    public ArrayList<String> items = new ArrayList<>();
    private Settings_general settings;

    public SettingsAdapter(Settings_general s) {
        // Resource id 0 is never inflated, because getView builds its own TextView.
        super(s, 0);
        this.settings = s;
    }

    @Override
    public final int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public final View getView(int index, View row, ViewGroup parent) {
        try {
            TextView tv = (TextView) row;
            // Padding, gravity and text size are applied only to a newly made view; a recycled row
            // keeps its earlier styling and only gets new text.
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setGravity(Gravity.RIGHT);
                //Set padding
                Context context = getContext();
                float padding;
                try {
                    // Padding comes from a static method found by name through ClassLookup, called
                    // with the context and 10f. The returned Float is truncated to whole pixels.
                    padding = (Float) ClassLookup.find("\u1ec9").getMethod("\u02cb", Context.class, float.class)
                            .invoke(null, context, 10f);
                } catch (Throwable r) {
                    throw r.getCause();
                }
                int p = (int) padding;
                tv.setPadding(p, p, p, p);
                ///Set text size
                float textSize_title = settings.getResources().getDimension(R.dimen.settings_title);

                // Pixel units, because getDimension already returns a value in pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize_title);
            }

            tv.setText(items.get(index));
            return tv;
        } catch (Throwable t) {
            // Rethrown unchanged without being declared, so checked exceptions such as the
            // reflected method's cause can leave getView.
            throw rethrow(t);
        }
    }

    @Override
    public final View getDropDownView(int index, View row, ViewGroup parent) {
        return getView(index, row, parent);
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at call sites while the
        // original throwable is thrown as is. The return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
