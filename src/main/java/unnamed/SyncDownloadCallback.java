package unnamed;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;

/**
 * Handles the favorites sync response. A successful body is written to the backup file and then
 * applied. Every outcome clears syncing and posts exactly one notice, from this class or, for a
 * file that cannot be applied, from applyBackupFile.
 */
final class SyncDownloadCallback implements HttpResponseCallback {

    private FavoritesSyncSession sync;

    SyncDownloadCallback(FavoritesSyncSession sync) {
        this.sync = sync;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(String response, boolean success, HttpURLConnection connection, TransferCallback.TransferStatus status) {
        ApiResponse.ParsedResponse parsed;
        if(success) {
            parsed = ApiResponse.parseResponse(this.sync.activity, response);
            if(parsed.status == ApiResponse.ResultStatus.STATUS_SUCCESS) {
                try {
                    // The body is saved first because applyBackupFile reads it back from this
                    // path.
                    FileOutputStream fos = new FileOutputStream(sync.backupPath);
                    // getBytes and the reader in applyBackupFile both use the platform default
                    // charset, so the text survives the round trip.
                    fos.write(response.getBytes());
                    fos.flush();
                    fos.close();
                    sync.applyBackupFile();
                    // A file that could not be applied has cleared syncing and posted its own
                    // failure notice.
                    if (!sync.syncing)
                        return;

                    // The success notice is sent only after the file has been applied.
                    ApiResponse.Codes.ErrorKind success0 = ApiResponse.Codes.ErrorKind.success;
                    sync.syncing = false;
                    sync.handler.post(new SyncSettingsNotifyRunnable(this.sync, true, success0));
                    return;
                } catch (Exception ex) {
                    // A write failure falls through to the unSuccess notice at the bottom.
                    ex.printStackTrace();
                }
            } else {
                // A server login demand and a missing local token both report
                // authentication_error. All other failures report unSuccess.
                if (parsed.status == ApiResponse.ResultStatus.STATUS_NEED_LOGIN) {
                    ApiResponse.Codes.ErrorKind token = ApiResponse.Codes.ErrorKind.authentication_error;
                    sync.syncing = false;
                    sync.handler.post(new SyncSettingsNotifyRunnable(this.sync, false, token));

                } else {
                    ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
                    sync.syncing = false;
                    sync.handler.post(new SyncSettingsNotifyRunnable(this.sync, false, fail));
                }
                return;
            }
        } else if(status == TransferCallback.TransferStatus.NO_AUTH_TOKEN) {
            ApiResponse.Codes.ErrorKind token = ApiResponse.Codes.ErrorKind.authentication_error;
            sync.syncing = false;
            sync.handler.post(new SyncSettingsNotifyRunnable(this.sync, false, token));
            return;
        }

        ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
        sync.syncing = false;
        sync.handler.post(new SyncSettingsNotifyRunnable(this.sync, false, fail));
    }
}
