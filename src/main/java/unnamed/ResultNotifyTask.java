/*
 * Runnable that calls the owner's sync callback with the captured flag.
 * DialogController.postResult posts it only after checking that the callback is non-null.
 */
package unnamed;

final class ResultNotifyTask implements Runnable {
	private DialogController owner;
	private final boolean flag;

	ResultNotifyTask(DialogController owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final void run() {
		owner.callback.onSyncFinished(flag);
	}
}
