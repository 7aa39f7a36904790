package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The HTTP task reached by name as "\ufb55": one request to the app's server, run on its own
 * thread. The request is given to the constructor or to ˋ(String, int, ...); one of the start
 * methods then runs it with a raw TransferCallback, an HttpResponseCallback (the body as text, through
 * TextReadCallback) or a DbFileWriter (the body as bytes, through StreamReadCallback).
 * <p>
 * The request goes to url + "?api=&lt;api&gt;&amp;v=&lt;value&gt;&amp;lang=&lt;app language&gt;", with the posted
 * fields form-encoded in their list order and the sign-in token as the cookie oauth_token.
 */
public final class ufb55 extends Thread {
	private Context context;
	private String url;
	private int method;
	private ArrayList<LabeledValue> headers;
	private ArrayList<LabeledValue> query;
	private ArrayList<UploadRequest> postData;
	private int api;
	private int value;
	private boolean needsToken;
	private boolean acceptGzip;
	private TransferCallback callback;
	private volatile boolean canceled = false;
	private volatile HttpURLConnection connection;

	public ufb55(Context context) {
		this.context = context;
	}

	public ufb55(Context context, String url, int method, ArrayList headers, ArrayList query, ArrayList postData,
			int api, int value, boolean needsToken, boolean acceptGzip) {
		this(context);
		ˋ(url, method, headers, query, postData, api, value, needsToken, acceptGzip);
	}

	/**
	 * Sets the request: method 0 is POST, any other GET; headers and query are LabeledValue lists
	 * (label = name) or null; postData holds the UploadRequests; api names the server job and value
	 * travels with it; needsToken ends the request with NO_AUTH_TOKEN when the user is not signed
	 * in; acceptGzip lets the server compress the body.
	 */
	public void ˋ(String url, int method, ArrayList headers, ArrayList query, ArrayList postData, int api,
			int value, boolean needsToken, boolean acceptGzip) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.query = query;
		this.postData = postData;
		this.api = api;
		this.value = value;
		this.needsToken = needsToken;
		this.acceptGzip = acceptGzip;
	}

	/** Starts the request with a raw transfer callback. */
	public void ˋ(Context context, TransferCallback callback) {
		this.context = context;
		this.callback = callback;
		start();
	}

	/** Starts the request; the listener gets the body as text. */
	public void ˋ(HttpResponseCallback listener) {
		ˋ(context, new TextReadCallback(this, listener));
	}

	/** Starts the request; the writer gets the body as bytes. */
	public void ˋ(DbFileWriter writer) {
		ˋ(context, new StreamReadCallback(this, writer));
	}

	/** Cancels the request: the callback hears CANCELED at once and the connection is dropped. */
	public void ˋ() {
		canceled = true;
		if (callback != null)
			callback.onFinished(TransferCallback.TransferStatus.CANCELED);
		HttpURLConnection c = connection;
		if (c != null)
			c.disconnect();
	}

	public static Context ˋ(ufb55 task) {
		return task.context;
	}

	/** Whether a finished transfer carries a usable answer: the server said 200 OK. */
	public static boolean ˋ(Context context, HttpURLConnection connection, LabeledValue request) {
		try {
			return connection != null && connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}

	/** Reads the whole stream as UTF-8 text. */
	public String ˋ(InputStream stream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = stream.read(buffer)) != -1 && !canceled)
			bytes.write(buffer, 0, read);
		return bytes.toString("UTF-8");
	}

	public String ˋ(GZIPInputStream stream) throws IOException {
		return ˋ((InputStream) stream);
	}

	@Override
	public void run() {
		TransferCallback cb = callback;
		LabeledValue request = new LabeledValue();
		request.label = url;
		request.value = Integer.toString(api);
		TransferCallback.TransferStatus status;
		String token = AppUtils.getToken(context);
		try {
			if (needsToken && token.length() == 0) {
				status = TransferCallback.TransferStatus.NO_AUTH_TOKEN;
				cb.onResponse(status, 0, null, null, request);
			} else {
				cb.onStart();
				HttpURLConnection c = null;
				InputStream stream = null;
				try {
					StringBuilder address = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&')
							.append("api=").append(api).append("&v=").append(value)
							.append("&lang=").append(AppUtils.getLanguage(context));
					if (query != null)
						for (LabeledValue q : query)
							address.append('&').append(URLEncoder.encode(q.label, "UTF-8")).append('=')
									.append(URLEncoder.encode(q.value, "UTF-8"));
					c = (HttpURLConnection) new URL(address.toString()).openConnection();
					connection = c;
					c.setConnectTimeout(15000);
					c.setReadTimeout(60000);
					c.setUseCaches(false);
					if (token.length() > 0)
						c.setRequestProperty("Cookie", "oauth_token=" + token);
					c.setRequestProperty("Accept-Encoding", acceptGzip ? "gzip" : "identity");
					if (headers != null)
						for (LabeledValue h : headers)
							c.setRequestProperty(h.label, h.value);
					if (method == 0) {
						byte[] body = formBody(postData);
						c.setRequestMethod("POST");
						c.setDoOutput(true);
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						c.setFixedLengthStreamingMode(body.length);
						OutputStream out = c.getOutputStream();
						for (int sent = 0; sent < body.length && !canceled; ) {
							int n = Math.min(1024, body.length - sent);
							out.write(body, sent, n);
							sent += n;
							cb.onProgress(sent, body.length);
						}
						out.close();
					} else {
						c.setRequestMethod("GET");
					}
					int code = c.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						status = TransferCallback.TransferStatus.SUCCESSFUL;
						stream = c.getInputStream();
					} else {
						status = TransferCallback.TransferStatus.BADREQ;
						stream = c.getErrorStream();
					}
				} catch (SocketTimeoutException e) {
					status = TransferCallback.TransferStatus.TIMEOUT;
				} catch (ConnectException | UnknownHostException e) {
					status = TransferCallback.TransferStatus.NO_INTERNET;
				} catch (IOException e) {
					status = TransferCallback.TransferStatus.DISCONNECT;
				}
				if (canceled)
					return;
				cb.onResponse(status, status == TransferCallback.TransferStatus.SUCCESSFUL ? c.getContentLength() : 0,
						stream, c, request);
			}
			if (!canceled)
				cb.onFinished(status);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** The posted fields as "name=value&amp;..." in list order, each part UTF-8 URL-encoded. */
	private static byte[] formBody(ArrayList<UploadRequest> fields) throws IOException {
		StringBuilder body = new StringBuilder();
		if (fields != null)
			for (UploadRequest field : fields) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(field.url, "UTF-8")).append('=')
						.append(URLEncoder.encode(field.content == null ? "" : field.content, "UTF-8"));
			}
		return body.toString().getBytes("UTF-8");
	}
}
