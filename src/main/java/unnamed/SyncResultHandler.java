/*
 * Handles the server's version reply for a sync. It saves both server versions. It then downloads
 * quick info when that version differs from the local one, or else dismisses the progress display.
 * It also offers a data update dialog when the server data version differs from the date given at
 * construction. A null or empty timestamp ignores the whole reply.
 */
package unnamed;

import android.app.Activity;

import java.util.Date;

final class SyncResultHandler implements DbUpdateManager.ResultCallback {
	private final Activity activity;
	private final Date date;
	private final UpdateManager.SyncCallback callback;

	SyncResultHandler(Activity activity, Date date, UpdateManager.SyncCallback callback) {
		this.activity = activity;
		this.date = date;
		this.callback = callback;
	}

	@Override
	public final void onResult(String timestamp, String updateDate) {
		if (timestamp != null && !timestamp.equals("")) {
			Date serverDate = DateUtils.parse(timestamp, "yyyyMMddHHmmssFF");
			AppUtils.setServerDataVersion(activity, timestamp);
			// localDate is the local quick-info version.
			Date localDate = DateUtils.parse(AppUtils.getLocalQuickVersion(activity), "yyyyMMddHHmmssFF");
			Date contentDate = DateUtils.parse(updateDate, "yyyyMMddHHmmssFF");
			AppUtils.setServerQuickVersion(activity, updateDate);

			// compareTo != 0 means any difference, newer or older, triggers the download.
			if (contentDate.compareTo(localDate) != 0) {
				UpdateManager.handler.post(new QuickInfoDownloadTask(this, activity, callback));
			} else {
				UpdateManager.handler.post(new ProgressDismissRunnable(this, callback));
			}

			if (serverDate.compareTo(date) != 0) {
				UpdateManager.showDataUpdateDialog(activity, date);
			}

		}
	}
}
