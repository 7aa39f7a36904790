/*
 * When pending is nonzero, it clears pending, rewinds the cursor to position 0 and drops the
 * timer.
 */
package unnamed;

final class ResetRunnable implements Runnable {
	private ResetState owner;
	
	ResetRunnable(ResetState owner_) { owner = owner_;}

	@Override
    public final void run() {
       if (owner.pending != 0)
       {
    	   owner.pending = 0;
    	   owner.cursor.setPosition(0);
    	   owner.timer = null;
       }
    }
}
