package unnamed;

import java.util.Date;

/**
 * One row of the Favorites table. It starts NotSynced with zero numbers, a null date and not deleted.
 */
public final class FavoriteRecord {
    public int answerNo = 0;
    public int langCode = 0;
    public Date date = null;
    public SyncState status = SyncState.NotSynced;
    public boolean isDeleted = false;


}
