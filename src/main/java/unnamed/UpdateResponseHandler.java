/*
 * Handles the response to a database update check. It records the last update time when the
 * transfer succeeded, then extracts the data and quick-info version strings and passes them to the
 * result callback.
 */
package unnamed;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.util.Date;

final class UpdateResponseHandler implements HttpResponseCallback {
	private final Activity activity;
	private final DbUpdateManager.ResultCallback callback;

	UpdateResponseHandler(Activity activity, DbUpdateManager.ResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String response, boolean result,
			HttpURLConnection urlConnection, TransferCallback.TransferStatus transferStatus) {
		// The time is saved whenever the transfer succeeded, even if the response fails to parse
		// later.
		if (transferStatus == TransferCallback.TransferStatus.SUCCESSFUL)
			AppUtils.setLastUpdateTime(activity, new Date());
		String dataVersion = null, quickInfoVersion = null;
		// A false result, a null or empty response, a non-success status or null data leaves both
		// versions null. An exception in the second lookup keeps dataVersion. The callback runs
		// exactly once in every case.
		if (result && (response != null) && !response.equals(""))
			try {
				ApiResponse.ParsedResponse parsedResponse = ApiResponse.parseResponse(
						activity, response);
				if (parsedResponse.status == ApiResponse.ResultStatus.STATUS_SUCCESS)
					if (parsedResponse.data != null) {
						dataVersion = parsedResponse.data
								.getString(VersionKeys.dataVersionKey);
						quickInfoVersion = parsedResponse.data
								.getString(VersionKeys.quickInfoVersionKey);
					}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		this.callback.onResult(dataVersion, quickInfoVersion);
	}
}
