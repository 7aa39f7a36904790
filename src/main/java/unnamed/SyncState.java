/*
 * Sync status with a stored integer code. fromCode maps 0, 1 and 2 back to their constants and any
 * other code, such as -1 or 7, to NotSynced.
 */
package unnamed;

public enum SyncState
{
	NotSynced(0),
	IsSyncing(1),
	Synced(2);
	public int code = 0;
	
	SyncState(int code)
	{
		this.code = code;
	}
	
	public static SyncState fromCode(int code)
	{
		switch(code)
		{
			case 0:
				return NotSynced;
			case 1:
				return IsSyncing;
			case 2:
				return Synced;
			default:
				return NotSynced;
		}
	}
}
