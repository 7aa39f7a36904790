package unnamed;

/**
 * Posted from AuthCallback.onStart; run does nothing and the stored callback is never read.
 */
final class EmptyRunnable implements Runnable {

	private AuthCallback callback = null;
	
	EmptyRunnable(AuthCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run() {
		

	}

}
