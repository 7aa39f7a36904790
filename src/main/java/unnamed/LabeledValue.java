/*
 * Mutable pair of label and value strings, both starting empty.
 */
package unnamed;

public final class LabeledValue {

    public String label = "";
    public String value = "";
    private Object extra = null;

}
