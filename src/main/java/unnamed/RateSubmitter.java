package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public final class RateSubmitter {
	private static final byte[] encodedBytes = {94, 25, 93, -120, -6, -13, -6, 18, -18, 18, -16, -7, 19, -11, -6, -6, -13, -6, 18, -18, 18, -16, -7, 18, -18, 18, -16};
	Context context;
	Handler handler;
	RateViewState.ControllerHolderByView holder;
	private SubmitCallback callback;
	String resultText;

	public RateSubmitter(Context context) {
		this.context = null;
		// new Handler() binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one, such as the UI thread.
		this.handler = new Handler();
		this.holder = null;
		this.callback = new SubmitCallback(this);
		this.resultText = "";

		this.context = context;
	}

	public final void submit(int id, int type, RateViewState.ControllerHolderByView holder, int rateValue) {
		try {
			this.holder = holder;

			try {
				// The key is type's digits followed by id's: id 42, type 13 gives "1342".
				this.resultText = (String) ClassLookup.find("\u2054").getMethod("\u02cb", new Class[] { Integer.TYPE, Integer.TYPE }).invoke(null, new Object[] { Integer.valueOf(id), Integer.valueOf(type) });
			} catch (Throwable e) {
				throw e.getCause();
			}

			ArrayList params = new ArrayList();
			params.add(new UploadRequest(decodeString(0, 0), this.resultText, UploadRequest.PostDataType.String));
			params.add(new UploadRequest(decodeString(1, 1), Integer.toString(rateValue), UploadRequest.PostDataType.String));

			Object httpTask;
			try {
				httpTask = ClassLookup.find("\ufb55").getDeclaredConstructor(new Class[] { Context.class }).newInstance(new Object[] { this.context });
			} catch (Throwable e) {
				throw e.getCause();
			}
			String endPoint = Constants.ResourceStrings.submitUrl;

			try {
				// POST (0), no headers or query, api 8, v = type, sign-in token required, no gzip.
				ClassLookup.find("\ufb55").getMethod("\u02cb", new Class[] { String.class, int.class, ArrayList.class, ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class }).invoke(httpTask, new Object[] { endPoint, Integer.valueOf(0), null, null, params, Integer.valueOf(8), Integer.valueOf(type), Boolean.valueOf(true), Boolean.valueOf(false) });
			} catch (Throwable e) {
				throw e.getCause();
			}

			try {
				ClassLookup.find("\ufb55").getMethod("\u02cb", new Class[] { HttpResponseCallback.class }).invoke(httpTask, new Object[] { this.callback });
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			// Lets checked exceptions leave submit without a throws clause.
			throw rethrow(undeclared);
		}
	}

	// Rebuilds a string from the packed byte table as a running sum of offsets
	private static String decodeString(int index, int length) {
		// Builds length + 12 bytes from 'u', each next byte being the previous plus the table byte
		// plus one. Index 0 reads entries 4 to 14, index 1 reads 15 to 26.
		length += 12;
		byte[] b = new byte[length];
		int i = 0;
		int j = 'u', k = index * 11 + 4;
		while (true) {
			b[i++] = (byte) j;
			if (i == length)
				break;
			j = encodedBytes[k] + j;
			k++;
			j++;
		}
		return new String(b, 0);
	}

	// Throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so the throwable leaves unchanged.
		throw (T) thrown;
	}
}
