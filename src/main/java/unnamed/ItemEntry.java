/*
 * Holds one item's type, id, number and label as public mutable fields; the no-argument
 * constructor leaves the numbers at zero and the label empty.
 */
package unnamed;

public final class ItemEntry
{
    public int type = 0;
    public int id = 0;
    public int number = 0;
    @SuppressWarnings ("unused")
    private int flags = 0;
    public String label = "";

    public ItemEntry ()
    {
    }

    public ItemEntry (final int id, final int number, final int type, final String label)
    {
        this.id = id;
        this.number = number;
        this.type = type;
        this.label = label;
    }
}
