package unnamed;

import java.util.ArrayList;

/**
 * Carries one result to UserRatesLoader's callback so it can be delivered later through a posted
 * Runnable.
 */
final class ResultDelivery implements Runnable {


   /**
    * Success or not
    */
   private final boolean success;

   /**
    * Error information (error kind)
    */
   private final ApiResponse.Codes.ErrorKind errorKind;

   /**
    * Result
    */
   private final ArrayList result;

   /**
    * {@code UserRatesLoader} that owns this ResultDelivery
    */
   private UserRatesLoader owner;

   /**
    * @param owner     {@link unnamed.UserRatesLoader}.
    * @param success   Success
    * @param errorKind Error information (error kind)
    * @param result    Result
    */
   ResultDelivery(UserRatesLoader owner, boolean success, ApiResponse.Codes.ErrorKind errorKind, ArrayList result) {
       this.owner = owner;
       this.success = success;
       this.errorKind = errorKind;
       this.result = result;
   }

   /**
    * Delivers result
    */
   @Override
   public final void run() {
       // The callback is read when this runs, not when posted. If it is null by then, the result
       // is dropped. The result is null for failures.
       if (owner.callback != null)
           owner.callback.onResult(success, errorKind, result);
   }
}
