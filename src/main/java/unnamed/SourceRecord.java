/*
 * A plain mutable record for one row of the Sources table.
 */
package unnamed;

public final class SourceRecord {
    public int sourceId;
    public String title;
    public String description;
    public int kind;
    public String url;
    public String language;
}
