/*
 * Holds the data key whose value of 1 marks success in a parsed response, as read by
 * SyncResponseListener.
 */
package unnamed;

public final class ResponseKeys
{
	public static String successKey = "resSuccess";
}
