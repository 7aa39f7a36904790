/*
 * Holds two public, non-final static key strings, data_version and quickinfo_version.
 */
package unnamed;

public final class VersionKeys {

    public static String dataVersionKey = "data_version";
    public static String quickInfoVersionKey = "quickinfo_version";
}
