/*
 * Adapts TransferCallback events to an HttpResponseCallback. onStart is passed on, progress is
 * ignored, and onFinished only records a cancellation. For a successful transfer, onResponse runs
 * two reflective steps: a check on the connection and value, then reading the stream as text.
 * Afterwards it closes the stream and disconnects the connection.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Transfer callback that reads a successful response as a string for the HttpResponseCallback. A failed
 * transfer reports an empty string with its status (NO_AUTH_TOKEN included); a failed check or
 * read reports UNSUCCESFUL.
 */
public final class TextReadCallback implements TransferCallback {
  /**
   * Set by onFinished on CANCELED and never cleared.
   */
  private boolean cancelled;
  private Thread thread;
  private final HttpResponseCallback callback;

  public TextReadCallback(Thread thread, HttpResponseCallback callback) {
    this.thread = thread;
    this.callback = callback;
    cancelled = false;
  }

  @Override
  public final void onStart() {
    if (callback != null) {
      callback.onStart();
    }
  }

  @Override
  public final void onProgress(int currentBytes, int totalBytes) {
  }

  @Override
  public final void onResponse(TransferStatus status, int responseCode, InputStream inputStream, HttpURLConnection connection, LabeledValue value) throws Throwable {
    if (status == TransferStatus.SUCCESSFUL) {
      boolean success;
      try {
        final Object[] mArgs = {thread};
        // This first call turns the stored thread into the object that is passed as the Context
        // argument of the check that follows.
        final Object applicationContext = ClassLookup.find("\ufb55").getDeclaredMethod("\u02cb", ClassLookup.find("\ufb55")).invoke(null, mArgs);
        final Object[] mArgs1 = {applicationContext, connection, value};
        // The Boolean returned by the check decides whether the body is read at all.
        success = (Boolean) ClassLookup.find("\ufb55").getMethod("\u02cb", Context.class, HttpURLConnection.class, LabeledValue.class).invoke(null, mArgs1);
      } catch (Throwable th) {
        throw th.getCause();
      }
      if (success) {
        try {
          String response;
          try {
            final Object[] mArgs = {inputStream};
            // Unlike the check, this method is invoked with the thread object as its receiver.
            response = (String) ClassLookup.find("\ufb55").getMethod("\u02cb", InputStream.class).invoke(thread, mArgs);
          } catch (Throwable th) {
            throw th.getCause();
          }
          if (callback != null) {
            callback.onResult(response, true, connection, TransferStatus.SUCCESSFUL);
          }
        } catch (Exception exception) {
          // On a read failure, the callback gets a null connection, unlike the other failure
          // paths. An Error from the read is not caught by this handler.
          if (callback != null) {
            callback.onResult("", false, null, TransferStatus.UNSUCCESFUL);
          }
          exception.printStackTrace();
        }
      } else if (callback != null) {
        callback.onResult("", false, connection, TransferStatus.UNSUCCESFUL);
      }
    } else if (callback != null) {
      callback.onResult("", false, connection, status);
    }
    // Cleanup runs only after the callback returns, so the connection given to onResult is
    // disconnected once the callback finishes.
    try {
      if (inputStream != null) {
        inputStream.close();
      }
      if (connection != null) {
        connection.disconnect();
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public final void onFinished(TransferStatus status) {
    if (status == TransferStatus.CANCELED) {
      cancelled = true;
    }
  }
}
