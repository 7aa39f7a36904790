package unnamed;

import java.util.Date;

/**
 * Sync bookkeeping. It starts NotSynced with zero counts, a null date and not dirty.
 */
public final class SyncState2 {
    public int count = 0;
    public int errors = 0;
    public Date date = null;
    public SyncState status = SyncState.NotSynced;
    public boolean dirty = false;


}
