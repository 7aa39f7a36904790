package unnamed;

/**
 * Posted by ConnectionCallback.onStart, and only after it saw a non-null callback.
 */
final class RatingStartNotifier implements Runnable {
   private ConnectionCallback outer;

   RatingStartNotifier(ConnectionCallback ptr) {
       outer = ptr;
   }

   @Override
   public final void run() {
       // Notifies the callback on the UI thread
       outer.loader.callback.onStart();
   }

}
