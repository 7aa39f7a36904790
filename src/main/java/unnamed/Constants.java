package unnamed;

/**
 * The app's server addresses. They all start with the one server setting: the system property
 * "answers.server", by default this machine's loopback (http://127.0.0.1:8765).
 */
public final class Constants {

	public static final class ResourceStrings {
		public static final String serverAddress = System.getProperty("answers.server", "http://127.0.0.1:8765");
		/** Data versions (api 4) and answers-database updates (api 1). */
		public static final String dataUrl = serverAddress + "/data";
		/** The quick-info database (api 12). */
		public static final String quickInfoUrl = serverAddress + "/quickinfo";
		/** Visits (api 3) and an answer's rating summary (api 7). */
		public static final String requestUrl = serverAddress + "/request";
		/** Rating an answer (api 8). */
		public static final String submitUrl = serverAddress + "/rate";
		/** The user's rates (api 10). */
		public static final String ratesUrl = serverAddress + "/rates";
		/** An answer's comments and one comment with its replies (api 5), the user's comments (api 9). */
		public static final String commentsUrl = serverAddress + "/comments";
		/** Sending a comment (api 6). */
		public static final String commentUrl = serverAddress + "/comment";
		/** Favourites sync (api 11). */
		public static final String syncUrl = serverAddress + "/favorites";
		/** The sign-in and sign-out pages that braneTorLogin shows. */
		public static final String loginUrl = serverAddress + "/login";
		public static final String logoutUrl = serverAddress + "/logout";
	}
}
