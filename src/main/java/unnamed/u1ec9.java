package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;

/**
 * Display size, reached by name as "\u1ec9" (see ClassLookup).
 */
public final class u1ec9 {
    /** The display the activity is shown on. */
    public static Display ˋ(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    /** dp in pixels on this device's display. */
    public static float ˋ(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
