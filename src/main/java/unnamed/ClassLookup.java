package unnamed;

/**
 * Finds the app's classes reached by a one-character name: the character c names the class
 * unnamed.u followed by the four hex digits of c (for example "\u2040" gives unnamed.u2040).
 */
public final class ClassLookup {
    public static Class<?> find(String name) throws ClassNotFoundException {
        return Class.forName("unnamed.u" + Integer.toHexString(0x10000 | name.charAt(0)).substring(1));
    }
}
