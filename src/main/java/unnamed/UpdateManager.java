/*
 * Coordinates data syncs. startUpdate parses the stored data version (or a fixed one on reset),
 * marks an optional screen busy, and asks DbUpdateManager to fetch version info; the reply returns
 * through SyncResultHandler. startDatabaseUpdate starts the query update and installs
 * SyncDialogListener to show its progress. All of this shares one static Handler for UI work and a
 * pendingCallback that the settings sync button sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Date;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Activities.QuickInfo.Lists.List;
import org.braneTor.Answers.Activities.Settings.Settings_Data;
import org.braneTor.Answers.R;

public final class UpdateManager {
	/**
	 * Null means no settings screen is waiting for status. SyncDialogListener checks it before
	 * posting updates.
	 */
	static UpdateManager.SyncClickHolder pendingCallback;
	/**
	 * Created when the class loads, so it uses the Looper of the thread that first touches
	 * UpdateManager.
	 */
	static Handler handler = new Handler();

	static void clearPendingCallback() {
		pendingCallback = null;
	}

	public static void sync(final Activity activity, final SyncCallback callback) {
		startUpdate(activity, false, callback);
	}

	public static void setPendingCallback(final UpdateManager.SyncClickHolder syncClickHolder) {
		pendingCallback = syncClickHolder;
	}

	public static void startUpdate(final Activity activity, final boolean resetDate, final UpdateManager.SyncCallback callback) {
		// resetDate substitutes the fixed version 1990010100000100. Any other server data version
		// then differs from it, and the update dialog is shown.
		final Date storedDate = DateUtils.parse(resetDate ? "1990010100000100" : AppUtils.getLocalDataVersion((Context) activity), "yyyyMMddHHmmssFF");
		// The screen is locked against loading and its progress animation starts;
		// SyncCallback.onSyncFinished undoes both.
		if (callback != null) {
			callback.screen.loadDisabled = true;
			callback.screen.updateProgress.start();
		}
		DbUpdateManager.startDownload(activity, new SyncResultHandler(activity, storedDate, callback));
	}

	static void showDataUpdateDialog(final Activity activity, final Date date) {
		// A null activity makes this false, and no dialog is posted.
		if (activity instanceof Activity) {
			handler.post(new DataUpdateDialogTask(activity, date));
		}
	}

	static void startDatabaseUpdate(final Context context, final boolean flag) {
		DbUpdateManager.startQueryUpdate(context, flag);
		DbUpdateManager.setUpdateListener(new SyncDialogListener(context));
	}

	public static void syncSettings(final Settings_Data settings, SettingsResultHandler callback) {
		DbUpdateManager.startDownload(settings, callback);
	}

	/**
	 * Ties a sync to a QuickInfoFragment. On success, onSyncFinished reloads every list except the
	 * Comments lists, plus the favorites list.
	 */
	public static final class SyncCallback {
		public QuickInfoFragment screen;

		public SyncCallback(QuickInfoFragment fragment) {
			this.screen = fragment;
		}

		public final void onSyncFinished(boolean flag) {
			QuickInfoFragment.refreshLabel(screen);
			this.screen.loadDisabled = false;
			this.screen.updateProgress.clearAnimation();
			// With flag false, only the label refresh and the release of the busy state happen.
			if (flag) {
				for (List list : screen.lists) {
					if (!(list instanceof Comments))
						list.loadData();
				}
				this.screen.favoritesList.loadData();
			}
		}
	}

	public static final class SyncClickHolder {
		public SettingsSyncClickListener listener;

		public SyncClickHolder(final SettingsSyncClickListener listener) {
			this.listener = listener;
		}
	}

	/**
	 * Runs a SimpleProgressDialog through a DbUpdateManager transfer. state stays 0 until
	 * onFinished sets it to 2 for a cancel or 1 for a failure.
	 */
	static final class SyncDialogListener implements DbUpdateManager.ProgressCallback {
		SimpleProgressDialog progressDialog = null;
		Context context = null;
		int state = 0;
		/**
		 * Despite the names, okCode is the id of the Cancel button, retryCode is the id of the OK
		 * button, and 3 is Try again.
		 */
		private int okCode = 1;
		private int retryCode = 2;
		private UpdateChoiceListener cancelListener = new UpdateChoiceListener(this);

		public SyncDialogListener(final Context context) {
			this.context = context;
		}

		@Override
		public final void onStart() {
			// The dialog is built only for an Activity that is not finishing. Otherwise
			// progressDialog stays null, and the later callbacks skip all dialog work.
			if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
				this.progressDialog = new SimpleProgressDialog(this.context);
				this.progressDialog.onItemActionListener = this.cancelListener;
				this.progressDialog.addAction(this.okCode, this.progressDialog.getContext().getString(R.string.cancel));
				this.progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
				this.progressDialog.setMessage(this.progressDialog.getContext().getString(R.string.Connecting), 5);
				this.progressDialog.show();
			}
			if (UpdateManager.pendingCallback != null) {
				UpdateManager.handler.post(new LoadingTextUpdater(this));
			}
		}

		@Override
		public final void onProgress(final int size, final int count, final TransferCallback.TransferDirection transferDirection, final UpdateTarget updateTarget) {
			if (this.context instanceof Activity && !((Activity) this.context).isFinishing() && this.progressDialog != null) {
				int res = 0;
				if (transferDirection == TransferCallback.TransferDirection.DOWNLOAD) {
					res = R.string.GettingUpdateData;
					// Only a file download shows a bar, with max = size and progress = count; for
					// example, size 200 and count 50 show a quarter. bar is null-checked after the
					// style change.
					if (updateTarget == UpdateTarget.File) {
						this.progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.Bar);
						if (this.progressDialog.bar != null) {
							this.progressDialog.bar.setMax(size);
							this.progressDialog.bar.setProgress(count);
						}
					} else {
						this.progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
					}
				} else if (transferDirection == TransferCallback.TransferDirection.UPLOAD) {
					res = R.string.SendingRequest;
					this.progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
				}
				this.progressDialog.setMessage(this.progressDialog.getContext().getString(res), 5);
			}
		}

		@Override
		public final void onFinished(final TransferCallback.TransferStatus transferStatus) {
			if (this.context instanceof Activity && !((Activity) this.context).isFinishing() && this.progressDialog != null) {
				this.progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
				// A cancel sets state 2, so a later UNSUCCESFUL report does not replace the
				// canceled message.
				if (transferStatus == TransferCallback.TransferStatus.CANCELED) {
					this.state = 2;
					this.progressDialog.setMessage(this.progressDialog.getContext().getString(R.string.canceledByUser), 5);
					this.progressDialog.removeCancelButton();
					this.progressDialog.addAction(this.retryCode, this.progressDialog.getContext().getString(R.string.ok));
				} else {
					final String databasePath;
					// Any other status leaves the message and buttons unchanged and only resets
					// the style.
					if (transferStatus == TransferCallback.TransferStatus.SUCCESSFUL) {
						databasePath = DataVersionManager.getDataVersion(this.context);
						DataVersionManager.saveDataVersion(this.context, databasePath);
						this.progressDialog.setMessage(this.progressDialog.getContext().getString(R.string.Successful), 5);
						this.progressDialog.removeCancelButton();
						this.progressDialog.addAction(this.retryCode, this.progressDialog.getContext().getString(R.string.ok));
					} else if (transferStatus == TransferCallback.TransferStatus.UNSUCCESFUL && this.state != 2) {
						this.state = 1;
						this.progressDialog.setMessage(this.progressDialog.getContext().getString(R.string.Unsuccessfull), 5);
						this.progressDialog.removeCancelButton();
						this.progressDialog.addAction(this.retryCode, this.progressDialog.getContext().getString(R.string.ok));
						this.progressDialog.addAction(3, this.progressDialog.getContext().getString(R.string.TryAgain));
					}
				}
			}
			if (UpdateManager.pendingCallback != null) {
				UpdateManager.handler.post(new UpdateStatusRunnable(this, transferStatus));
			}
		}
	}
}
