/*
 * Callbacks for one HTTP transfer: a start notice, bytes read against the content length, and the
 * final status. onResponse receives the status, response code, stream, connection and a
 * LabeledValue, and may throw. TransferStatus lists the outcomes and TransferDirection tells an
 * upload from a download.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;

public interface TransferCallback
{
	public void onStart();
	
	public void onProgress(int bytesRead, int contentLength);
	
	public void onFinished(TransferStatus result);
	
	enum TransferStatus
	{
		SUCCESSFUL,
		UNSUCCESFUL,
		BADREQ,
		NO_INTERNET,
		TIMEOUT,
		/** Lost connection to server */
		DISCONNECT,
		CANCELED,
		/** You should login first */
		NO_AUTH_TOKEN,
	}
	
	enum TransferDirection
	{
		UPLOAD,
		DOWNLOAD
	}
	
	public void onResponse(final TransferStatus type, final int responseCode,
			final InputStream responseStream, final HttpURLConnection request,
			final LabeledValue response) throws Throwable;
}
