/*
 * Shows a TextView's text on one line and in upper case, using the locale captured at
 * construction, so that locale's case rules apply. Only the display changes; the stored text is
 * untouched.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UppercaseTransformationMethod extends SingleLineTransformationMethod {

    private Locale locale;

    public UppercaseTransformationMethod(Context context) {

        super();
        this.locale = context.getResources().getConfiguration().locale;

    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {

        CharSequence result = super.getTransformation(source, view);
        if (result != null)
        {
            // toString drops any styling spans from the text.
            return result.toString().toUpperCase(this.locale);
        }
        else
        {
            return null;
        }

    }

}
