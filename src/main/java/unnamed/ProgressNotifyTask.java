/*
 * Runnable that, when run, forwards a captured progress snapshot (two counts, the transfer
 * direction and the update target) to DbUpdateManager.updateListener. The listener is read at run
 * time, so nothing is sent if it has been cleared by then.
 */
package unnamed;

final class ProgressNotifyTask implements Runnable {
	private final int progress;
	private final int total;
	private final TransferCallback.TransferDirection operation;
	private final DbUpdateManager.ProgressCallback.UpdateTarget kind;

	ProgressNotifyTask(int progress, int total, TransferCallback.TransferDirection operation, DbUpdateManager.ProgressCallback.UpdateTarget kind) {
		this.progress = progress;
		this.total = total;
		this.operation = operation;
		this.kind = kind;
	}

	@Override
	public final void run() {
		if (DbUpdateManager.updateListener != null)
			DbUpdateManager.updateListener.onProgress(progress, total, operation, kind);
	}
}
