/*
 * Turns the HTTP outcome of a user-rates request into one call to UserRatesLoader.deliverResult.
 * Parse status and transfer status are mapped onto the success, authentication, unsuccessful or
 * internet error kinds. onStart posts a start notice through the loader's handler.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;

final class ConnectionCallback implements HttpResponseCallback
{
   final UserRatesLoader loader;


   ConnectionCallback(final UserRatesLoader inner) {
       loader = inner;
   }

   @Override
   public final void onStart() {
       // RatingStartNotifier reads loader.callback when it runs, so it is posted only while a
       // callback is set.
       if (loader.callback != null)
           loader.handler.post(new RatingStartNotifier(this));

   }

   @Override
   public final void onResult(String response, boolean connected, HttpURLConnection connection, TransferCallback.TransferStatus status) {
       if (connected) {
           final ApiResponse.ParsedResponse parsedResponse = ApiResponse.parseResponse(loader.activity, response);
           // Only STATUS_SUCCESS carries data, which is parsed into rates; every other status
           // delivers a null list.
           if (parsedResponse.status == ApiResponse.ResultStatus.STATUS_SUCCESS) {
               ArrayList rates = UserRatesLoader.parseRates(parsedResponse.data);
               loader.deliverResult(true, ApiResponse.Codes.ErrorKind.success, rates); // Success
           }
           else if (parsedResponse.status == ApiResponse.ResultStatus.STATUS_NEED_LOGIN)
               loader.deliverResult(false, ApiResponse.Codes.ErrorKind.authentication_error, null);
           else
               loader.deliverResult(false, ApiResponse.Codes.ErrorKind.unSuccess, null);
       } else {
           // Without a connection, a missing sign-in token gets the same authentication_error kind
           // as STATUS_NEED_LOGIN; any other failure is an internet error.
           if (status == TransferCallback.TransferStatus.NO_AUTH_TOKEN)
               loader.deliverResult(false, ApiResponse.Codes.ErrorKind.authentication_error, null);
           else
               loader.deliverResult(false, ApiResponse.Codes.ErrorKind.internet_error, null);
       }
   }
}
