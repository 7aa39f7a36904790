package unnamed;

/**
 * Posted from JsonRequestCallback.onStart; run does nothing and the stored callback is never read.
 */
final class EmptyRunnable implements Runnable {

	private JsonRequestCallback callback = null;
	
	EmptyRunnable(JsonRequestCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run() {
		

	}

}
