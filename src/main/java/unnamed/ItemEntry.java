package unnamed;

public final class ItemEntry
{
    public int level = 0;
    public int x = 0;
    public int y = 0;
    @SuppressWarnings ("unused")
    private int flags = 0;
    public String label = "";

    /**
     * Defaults to zero numbers and a non-null label, so readers need no null check.
     */
    public ItemEntry ()
    {
    }

    public ItemEntry (final int x, final int y, final int level, final String label)
    {
        this.x = x;
        this.y = y;
        this.level = level;
        this.label = label;
    }
}
