package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text and number forms by language, reached by name as "\u203f" (see ClassLookup). Language
 * codes: 11 Arabic (Arabic-Indic digits), 12 Persian (Persian digits), 13 English (ASCII digits).
 */
public final class u203f {
    /** Markup that must stay as it is: tags (also the paragraph markers such as "<#r#>") and entities. */
    private static final Pattern MARKUP = Pattern.compile("<[^>]*>|&#?\\w+;");

    /** The text with its digits in the language's digits; markup is left as it is. */
    public static String ˋ(String text, int language) {
        if (text == null)
            return null;
        char zero = zeroOf(language);
        if (zero == '0')
            return text;
        StringBuilder out = new StringBuilder(text.length());
        Matcher markup = MARKUP.matcher(text);
        int last = 0;
        while (markup.find()) {
            appendDigits(out, text, last, markup.start(), zero);
            out.append(markup.group());
            last = markup.end();
        }
        appendDigits(out, text, last, text.length(), zero);
        return out.toString();
    }

    /** The number written in the language's digits. */
    public static String ˋ(int number, int language) {
        return ˋ(Integer.toString(number), language);
    }

    /**
     * The text with every occurrence of highlight (ignoring case, outside markup) made a link to
     * "HIGHLIGHT_TEXT", which PageViewer shows as a highlight.
     */
    public static String ˋ(String highlight, String text) {
        if (text == null || highlight == null || highlight.trim().length() == 0)
            return text;
        Pattern word = Pattern.compile(Pattern.quote(highlight.trim()), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        StringBuilder out = new StringBuilder(text.length());
        Matcher markup = MARKUP.matcher(text);
        int last = 0;
        while (markup.find()) {
            out.append(word.matcher(text.substring(last, markup.start())).replaceAll("<a href=\"HIGHLIGHT_TEXT\">$0</a>"));
            out.append(markup.group());
            last = markup.end();
        }
        out.append(word.matcher(text.substring(last)).replaceAll("<a href=\"HIGHLIGHT_TEXT\">$0</a>"));
        return out.toString();
    }

    /** The items as an SQL list, e.g. [3, 7, 12] gives "(3,7,12)". */
    public static String ˋ(ArrayList items) {
        StringBuilder out = new StringBuilder("(");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0)
                out.append(',');
            out.append(items.get(i));
        }
        return out.append(')').toString();
    }

    private static char zeroOf(int language) {
        switch (language) {
            case 11:
                return '\u0660';
            case 12:
                return '\u06f0';
            default:
                return '0';
        }
    }

    private static void appendDigits(StringBuilder out, String text, int from, int to, char zero) {
        for (int i = from; i < to; i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) (zero + c - '0') : c);
        }
    }
}
