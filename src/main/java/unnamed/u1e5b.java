package unnamed;

import android.text.Html;

import java.util.ArrayList;

/**
 * Lays out answer text; reached by the name "\u1e5b". An answer text is HTML in paragraphs, one a
 * line. A paragraph may start with the marker <#c#>, <#r#> or <#l#> (centre, right, left), which
 * PageViewer reads and Html.fromHtml drops. Everything after the marker <#f#> is the footnote.
 */
public final class u1e5b {
    private static final String FOOTNOTE_MARKER = "<#f#>";

    /**
     * The non-blank paragraphs of the text before the footnote, in order. Every paragraph but the
     * last ends in a line break, since PageViewer puts them all in one TextView. The list always
     * holds at least one paragraph, so the first part of an empty text is "".
     */
    public static ArrayList<String> ˋ(String text, int language) {
        ArrayList<String> paragraphs = new ArrayList<String>();
        String body = text == null ? "" : text;
        int footnoteStart = body.indexOf(FOOTNOTE_MARKER);
        if (footnoteStart >= 0)
            body = body.substring(0, footnoteStart);
        for (String paragraph : body.split("\r?\n")) {
            if (paragraph.trim().length() > 0)
                paragraphs.add(paragraph.trim());
        }
        if (paragraphs.isEmpty())
            paragraphs.add("");
        for (int i = 0; i < paragraphs.size() - 1; i++)
            paragraphs.set(i, paragraphs.get(i) + "<br/>");
        return paragraphs;
    }

    /**
     * The footnote of the text as styled text, its lines kept as line breaks; empty when the text
     * has none.
     */
    public static CharSequence ˊ(String text, int language) {
        int footnoteStart = text == null ? -1 : text.indexOf(FOOTNOTE_MARKER);
        if (footnoteStart < 0)
            return "";
        String footnote = text.substring(footnoteStart + FOOTNOTE_MARKER.length()).trim();
        return Html.fromHtml(footnote.replaceAll("\r?\n", "<br/>"));
    }
}
