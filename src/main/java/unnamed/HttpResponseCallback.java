/*
 * Receives the start of an HTTP transfer and then its result: body text, success flag, connection
 * and status.
 */
package unnamed;

import java.net.HttpURLConnection;

public interface HttpResponseCallback {
  public void onStart();

  public void onResult(String data, boolean success, HttpURLConnection connection,
                       TransferCallback.TransferStatus status);
}
