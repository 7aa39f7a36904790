/*
 * Runnable that, when run, passes the captured transfer status to
 * DbUpdateManager.updateListener.onFinished, if a listener is set at that moment.
 */
package unnamed;

final class ResultCallbackTask implements Runnable {
	private final boolean flag;
	private final TransferCallback.TransferStatus result;

	ResultCallbackTask(boolean flag, TransferCallback.TransferStatus result) {
		this.flag = flag;
		this.result = result;
	}

	@Override
	public final void run() {
		if (DbUpdateManager.updateListener != null)
			DbUpdateManager.updateListener.onFinished(result);
	}
}
