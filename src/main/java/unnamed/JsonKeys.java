/*
 * Holds the keys ApiResponse reads for the status code and the data object.
 */
package unnamed;

public final class JsonKeys {
    public static String statusKey = "status", dataKey = "data";

}
