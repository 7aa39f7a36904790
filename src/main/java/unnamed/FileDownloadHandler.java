/*
 * Handles a database update download and reports its outcome through DbUpdateManager. On start it
 * posts a notice to DbUpdateManager's main handler, and it forwards progress counts while the
 * transfer runs. On a successful response it first runs a check looked up by name, then applies
 * the body according to its Content-Type. A zip body goes to applyFileUpdate; a text/plain body
 * goes to applyQueryUpdate, gunzipped on the fly when Content-Encoding names gzip. Outcomes go
 * back through postResult, and cancellation also clears DbUpdateManager.enabled.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

final class FileDownloadHandler implements TransferCallback
{
   private final Context context;
   private boolean canceled;


   FileDownloadHandler(Context context) {
       this.context = context;
       canceled = false;
   }

   @Override
   public final void onStart() {
       DbUpdateManager.mainHandler.post(new UpdateStartNotifier(this));
   }

   @Override
   public final void onProgress(int progress, int total) {
       // postProgress takes total before progress, the reverse of this method's parameter order.
       DbUpdateManager.postProgress(total, progress,
               TransferCallback.TransferDirection.UPLOAD, DbUpdateManager.ProgressCallback.UpdateTarget.None);
   }

   @Override
   public final void onResponse(TransferStatus transferStatus, int contentLength, InputStream stream, HttpURLConnection connection, LabeledValue labeledValue) throws Throwable {
       if (transferStatus == TransferStatus.SUCCESSFUL) { // OK
           boolean valid;
           try {
               // The class is found by name through ClassLookup, and its method is called
               // statically with the context, connection and labeled value. A false result ends
               // the response without posting any result.
               valid = (Boolean) ClassLookup.find("\ufb55")
                       .getMethod("\u02cb", Context.class, HttpURLConnection.class, LabeledValue.class)
                       .invoke(null, context, connection, labeledValue);
           } catch (Throwable e) {
               // Reflection wraps the called method's exception, so its cause is rethrown instead
               // of the wrapper.
               throw e.getCause();
           }
           if (!valid)
               return;

           try {
               final String hdr = connection.getContentType();
               // 1 means text/plain, and startsWith also accepts parameters such as a charset. 2
               // means zip under either MIME name, and 0 means anything else. For 0 neither update
               // branch runs and the success result is still posted.
               final byte type; // File type
               // Detect from content-type (response Headers)
               if (hdr.startsWith("text/plain"))
                   type = 1;
               else if (hdr.equals("application/x-zip-compressed") || hdr.equals("application/zip"))
                   type = 2;
               else
                   type = 0;

               // UPDATE ALL HERE
               if (type == 2) // Extract ZIP file
                   DbUpdateManager.applyFileUpdate(context, stream, contentLength);
               else if (type == 1) {
                   // Check Content-Encoding
                   // Decompress raw GZIP on the fly
                   final String encoding = connection.getHeaderField("Content-Encoding");
                   // Matching is by lowercase substring, so values like "GZIP" or "x-gzip" also
                   // select decompression.
                   final boolean compressed = (encoding != null && encoding.toLowerCase().contains("gzip"));
                   GZIPInputStream gzs = null;
                   // applyQueryUpdate receives either the plain stream or the gzip stream, with
                   // the other argument null.
                   if (compressed)
                       DbUpdateManager.applyQueryUpdate(context, null, (gzs = new GZIPInputStream(stream)));
                   else
                       DbUpdateManager.applyQueryUpdate(context, stream, null);
               }

               // Finished
               DbUpdateManager.postResult(true, TransferStatus.SUCCESSFUL);
           } catch (Exception e) {
               // A failure while applying the update is printed and reported as UNSUCCESFUL
               // instead of propagating.
               e.printStackTrace();
               DbUpdateManager.postResult(false, TransferStatus.UNSUCCESFUL);
           }
       } else
           DbUpdateManager.postResult(false, transferStatus);
   }

   @Override
   public final void onFinished(TransferStatus transferStatus) {
       // Only CANCELED is acted on here; the other outcomes have already posted their result from
       // onResponse.
       if (transferStatus == TransferStatus.CANCELED) {
           DbUpdateManager.enabled = false; // Stop flag
           DbUpdateManager.postResult(false, TransferStatus.CANCELED);
           canceled = true;
       }
   }

}
