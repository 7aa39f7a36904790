/*
 * Holds the JSON field names for comment data as static strings assigned once in the static
 * initializer.
 */
package unnamed;

public final class CommentJsonKeys {
	/**
	 * The fields are public and not final, so any code can reassign a key and change what every
	 * later reader looks up.
	 */
	public static String uidKey;
	public static String qidKey;
	public static String nickNameKey;
	public static String textKey;
	public static String noKey;
	public static String timeKey;
	public static String approvedKey;
	public static String answersKey;
	public static String commentsKey;
	static {
	    uidKey = "uid";
	    qidKey = "qid";
	    nickNameKey = "nickName";
	    textKey = "text";
	    noKey = "no";
	    timeKey = "time";
	    approvedKey = "approved";
		answersKey = "answers";
		commentsKey = "comments";
	}

}
