/*
 * Carries a finished request's success flag and error kind to the thread of the controller's
 * Handler. There, run hands them to the controller's listener, read when run executes rather than
 * when posted.
 */
package unnamed;

final class DeliverResultRunnable implements Runnable {
	
	private HomeSearchController callback = null;
	private final ApiResponse.Codes.ErrorKind status;
	private final boolean success;

	DeliverResultRunnable(HomeSearchController callback ,boolean success, ApiResponse.Codes.ErrorKind localError)
	{
		this.callback = callback;
		this.success = success;
		this.status = localError;
	}

	@Override
	public void run() {
		
		callback.listener.onRequestFinished(this.success, this.status);
	}

}
