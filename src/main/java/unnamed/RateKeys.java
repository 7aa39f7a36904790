/*
 * JSON field names that RateSummaryCallback reads from a successful rating response.
 */
package unnamed;

public final class RateKeys {
	public static String AVERAGE_KEY = "rate_avrage";
	public static String COUNT_KEY = "rate_count";
	public static String MY_RATE_KEY = "rate_my";
}
