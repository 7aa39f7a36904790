/*
 * Runnable posted to the manager's handler that passes a stored success flag and error kind to the
 * manager's comment submitter. It reads commentSubmitter when it runs, not when it is built, and
 * expects it to be set at that time.
 */
package unnamed;

import unnamed.ApiResponse.Codes.ErrorKind;

final class SyncResultNotifier implements Runnable
{
	private SyncManager syncer;
	private final boolean success;
	private final ErrorKind result;

	SyncResultNotifier(SyncManager syncer, boolean success,
			ErrorKind result)
	{
		this.syncer = syncer;
		this.success = success;
		this.result = result;
	}

	public void run()
	{
		this.syncer.commentSubmitter.onRequestFinished(this.success,
				this.result);
	}
}
