package unnamed;

/**
 * Posted by ConnectionCallback.onTimeout, and only after it saw a non-null callback.
 */
final class FinishNotifier implements Runnable {
   private ConnectionCallback outer;

   FinishNotifier(ConnectionCallback ptr) {
       outer = ptr;
   }

   @Override
   public final void run() {
       // Notifies the callback on the UI thread
       outer.loader.callback.onStart();
   }

}
