package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app font, reached by name as "\u2040" (see ClassLookup); hands on to FontUtils.
 */
public final class u2040 {
    public static Typeface ˋ(AssetManager assets) {
        return FontUtils.getTypeface(assets);
    }

    public static void ˋ(ViewGroup group, Typeface font) {
        FontUtils.applyTypeface(group, font);
    }

    public static void ˋ(View[] headerParts) {
        FontUtils.setFontSmallBold(headerParts);
    }
}
