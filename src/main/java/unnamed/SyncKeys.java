package unnamed;

public final class SyncKeys {

    /**
     * Public, non-final keys, so any code may reassign them.
     */
    public static String KEY_IS_FULL = "isFull";
    public static String KEY_SYNC_TIME = "syncTime";
    public static String KEY_DELETED = "deleted";
    public static String KEY_INSERTED = "inserted";

}
