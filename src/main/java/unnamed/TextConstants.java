/*
 * Holds a shared default text; the field is static and not final, so any code can reassign it.
 */
package unnamed;

public final class TextConstants
{
	public static String defaultText = "";
}
