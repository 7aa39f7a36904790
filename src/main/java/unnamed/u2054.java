package unnamed;

/**
 * The request key reached by name as "\u2054": the topic an answer's comments and rates are kept
 * under on the server, the language code followed by the answer's No (as RateSummaryLoader and
 * CommentPager.fetchComments build it).
 */
public final class u2054 {
	public static String ˋ(int no, int language) {
		return Integer.toString(language) + Integer.toString(no);
	}
}
