/*
 * Runnable posted by SyncResponseListener.onStart. It tells the manager's comment submitter that
 * the request started, and does nothing when no submitter is set.
 */
package unnamed;

final class SyncStartNotifier implements Runnable
{
	SyncStartNotifier(SyncResponseListener syncer)
	{
		this.syncer = syncer;
	}
	
	public void run()
	{
		if(syncer.owner.commentSubmitter != null)
			syncer.owner.commentSubmitter.onRequestStarted();
	}
	
	private SyncResponseListener syncer;
}
