/*
 * Names the rates table and its columns as non-final static strings used to build rate queries.
 */
package unnamed;

public final class RateColumns {
	public static String ratesTable = "rates";
	public static String idColumn = "id";
	public static String qidColumn = "qid";
	public static String uidColumn = "uid";
	public static String rateColumn = "rate";
	public static String timeColumn = "time";
}
