/*
 * Runs on the session's background thread and prepares the upload part of a favorites sync. It
 * posts a start notice, records the current user number, reads the last sync time and collects the
 * ids of unsynced live and deleted favorites. It then marks NotSynced rows IsSyncing and posts a
 * FavoritesSyncRequestTask carrying three string fields to the session handler. Any exception
 * clears syncing and posts an unSuccess notice instead.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.util.ArrayList;

final class FavoritesUploadTask implements Runnable {

    /**
     * Delta table read by decodeString; its entries also supply the arguments of the decodeString
     * calls in run.
     */
    private static final byte[] encodedBytes = {37, 87, -74, 113, -3, -10, -3, 7, 3, 9, -5, 17, -13, 1, -3, -10, -3, 12, 7, 7, -12, 15, 4, -13, 1, -3, -10, -3, -17, 9, 3};

    FavoritesSyncSession sync;

    FavoritesUploadTask(FavoritesSyncSession sync) {
        this.sync = sync;
    }

    @Override
    public final void run() {
        try {
            JsonRequestSender.SettingsAccountSyncCallback.SyncStartState state = JsonRequestSender.SettingsAccountSyncCallback.SyncStartState.StartedRightNow;
            // Notices go through the handler, so they run on the handler's thread rather than this
            // worker thread.
            sync.handler.post(new ListenerNotifyRunnable(sync, state));
            String fileName = sync.backupPath;
            FileUtils.ensureDirectory(fileName);

            int lastUserNo = FavoritesSync.getUserNo(sync.activity);
            // A user number that is not an integer throws here, and the catch posts the failure
            // notice.
            int userNoInt = Integer.parseInt(AppUtils.getUserNumber(sync.activity));
            if (lastUserNo != userNoInt) {
                FavoritesSync.setUserNo(sync.activity, userNoInt);
            }

            String lastSyncTime = FavoritesSync.getLst(sync.activity);
            SQLiteDatabase database = DatabaseManager.openDatabase(sync.activity, "Favorites", 0, Section.Favorites);
            // SyncStatus<>Synced also picks up rows still IsSyncing from an earlier sync that was
            // never applied, so they are sent again.
            String queryStr = "SELECT Lang,No FROM Favorites WHERE IsDeleted=0 AND SyncStatus<>%1$s";
            Cursor cursor = DatabaseManager.queryFormatted(database, queryStr, SyncState.Synced.code);
            String insertedIds = "";
            String txt0;
            while (cursor.moveToNext()) {
                // Each id is Lang followed by No with no separator, so Lang 12 and No 345 give
                // 12345; ids are joined with commas.
                txt0 = insertedIds + Integer.toString(cursor.getInt(0)) + Integer.toString(cursor.getInt(1)) + ",";
                insertedIds = txt0;
            }
            cursor.close();
            // The trailing comma is dropped; with no rows, the string stays empty.
            if (insertedIds.length() > 0) {
                insertedIds = insertedIds.substring(0, insertedIds.length() - 1);
            }
            String queryStr0 = "SELECT Lang,No FROM Favorites WHERE IsDeleted=1 AND SyncStatus<>%1$s";
            Cursor cursor0 = DatabaseManager.queryFormatted(database, queryStr0, SyncState.Synced.code);
            String deletedIds = "";
            String txt1;
            while (cursor0.moveToNext()) {
                txt1 = deletedIds + Integer.toString(cursor0.getInt(0)) + Integer.toString(cursor0.getInt(1)) + ",";
                deletedIds = txt1;
            }
            cursor0.close();
            if (deletedIds.length() > 0) {
                deletedIds = deletedIds.substring(0, deletedIds.length() - 1);
            }
            // Marking happens after both reads, so the rows just collected are IsSyncing when the
            // response arrives, and applyBackupFile later turns IsSyncing into Synced.
            String queryStr1 = "UPDATE Favorites SET SyncStatus=%1$s WHERE SyncStatus=%2$s";
            database.execSQL(
                    String.format(queryStr1, Integer.valueOf(SyncState.IsSyncing.code), Integer.valueOf(SyncState.NotSynced.code))
            );
            DatabaseManager.closeDatabase(database);

            ArrayList<UploadRequest> requests = new ArrayList<UploadRequest>();
            // Field names come from decodeString; the values are the two id lists and the last
            // sync time, all sent as strings.
            String s1 = decodeString(-encodedBytes[5], encodedBytes[13] - 1, -encodedBytes[10]);
            requests.add(new
                    UploadRequest(
                    s1,
                    insertedIds,
                    UploadRequest.PostDataType.String
            ));
            int deletedOffset = encodedBytes[13] - 1;
            String s2 = decodeString(deletedOffset, deletedOffset, encodedBytes[22]);
            requests.add(new
                    UploadRequest(
                    s2,
                    deletedIds,
                    UploadRequest.PostDataType.String
            ));
            int lstOffset = encodedBytes[13] - 1;
            String s3 = decodeString(21, lstOffset, lstOffset);
            requests.add(new
                    UploadRequest(
                    s3,
                    lastSyncTime,
                    UploadRequest.PostDataType.String
            ));

            sync.handler.post(new FavoritesSyncRequestTask(this, requests));
        } catch (Exception ex) {
            ex.printStackTrace();
            ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
            sync.syncing = false;
            Handler handler = sync.handler;
            handler.post(new SyncSettingsNotifyRunnable(sync, false, fail));
        }
    }

    // builds a string from the running sum of the encoded byte deltas
    private static String decodeString(int indexBase, int seed, int lengthBase) {
        int lengthOffset = 7;
        // The output length is lengthBase plus 7, and table reads start at indexBase plus 4.
        int length = lengthBase + lengthOffset;
        byte[] table = encodedBytes;
        int defaultOffset = 3;
        int byteOffset = 4;
        int index = indexBase + byteOffset;
        // The first character's code is 117 minus three times seed; each later code adds the next
        // table byte minus 2.
        int value = 117 - defaultOffset * seed;
        byte[] out = new byte[length];
        int count = 0;

        while(true) {
            // Each value is truncated to a byte. The loop writes exactly length bytes and reads
            // length minus one table entries.
            out[count++] = (byte)value;
            if(count == length) {
                // With hibyte 0, this constructor maps each byte to the char with the byte's
                // unsigned value and a zero high byte.
                return new String(out, 0);
            }

            value += table[index] - 2;
            ++index;
        }
    }

}
