package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app font: loads it once from the assets and applies it to views. Also reached by name as
 * class "\u2040" (u2040), whose methods hand on to these.
 */
public final class FontUtils {
    /** The font file in src/main/assets. */
    private static final String FONT_ASSET = "fonts/DejaVuSans.ttf";
    /** Text size of a screen header's parts, in sp. */
    private static final float HEADER_TEXT_SIZE = 14f;
    private static Typeface typeface = null;

    /** The app font, loaded from the assets on the first call. */
    public static synchronized Typeface getTypeface(AssetManager assets) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(assets, FONT_ASSET);
        return typeface;
    }

    /** Sets the typeface on every TextView under group, however deep. */
    public static void applyTypeface(ViewGroup group, Typeface font) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup)
                applyTypeface((ViewGroup) child, font);
            else if (child instanceof TextView)
                ((TextView) child).setTypeface(font, ((TextView) child).getTypeface() != null
                        ? ((TextView) child).getTypeface().getStyle() : Typeface.NORMAL);
        }
    }

    /** Gives the text of a header's parts (e.g. its back-button part and title part) a small bold font. */
    public static void setFontSmallBold(View[] headerParts) {
        for (View part : headerParts) {
            if (part instanceof TextView) {
                ((TextView) part).setTextSize(TypedValue.COMPLEX_UNIT_SP, HEADER_TEXT_SIZE);
                ((TextView) part).setTypeface(((TextView) part).getTypeface(), Typeface.BOLD);
            } else if (part instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) part;
                View[] children = new View[group.getChildCount()];
                for (int i = 0; i < children.length; i++)
                    children[i] = group.getChildAt(i);
                setFontSmallBold(children);
            }
        }
    }
}
