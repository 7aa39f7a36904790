/*
 * Runs one favorites sync against the local Favorites database. The constructor starts
 * FavoritesUploadTask on a new thread; that task collects unsynced rows and hands the request to
 * handler. callback is a SyncDownloadCallback, which on a successful response saves the body to
 * backupPath and calls applyBackupFile. syncing marks a sync in progress, and each failure path in
 * applyBackupFile and the upload task clears it and posts a SyncSettingsNotifyRunnable with
 * unSuccess. handler is bound to the looper of the thread that creates the session, so every
 * notice runs on that thread.
 */
package unnamed;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class FavoritesSyncSession {

    String backupPath;
    ArrayList<JsonRequestSender.SettingsAccountSyncCallback> pendingItems = new ArrayList<>();
    Activity activity = null;

    boolean syncing = false;
    Handler handler = new Handler();

    SyncDownloadCallback callback = new SyncDownloadCallback(this);

    public FavoritesSyncSession(Activity activity) {
        this.activity = activity;

        // The upload task creates this file's directory, SyncDownloadCallback writes the file, and
        // applyBackupFile reads it.
        this.backupPath = FileUtils.getAppDataPath(activity) + "fav_sync_backup.dat";
        // A new session has syncing false, so the upload thread always starts here.
        if (!this.syncing) {
            this.syncing = true;

            Thread localTT = new Thread(new FavoritesUploadTask(this));
            localTT.start();
        }
    }

    /**
     * Applies a saved sync response to the database. Success returns without posting anything and
     * leaves syncing true, so the caller posts the success notice; each failure clears syncing and
     * posts unSuccess itself.
     */
    public final void applyBackupFile() {
        String backupPath = this.backupPath;
        File file0 = new File(backupPath);
        boolean exists = file0.exists();
        // A missing file counts as a failure, not as an empty sync.
        if (!exists) {
            ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
            this.syncing = false;
            handler = this.handler;
            handler.post(new SyncSettingsNotifyRunnable(FavoritesSyncSession.this, false, fail));
            return;
        }
        StringBuilder content = new StringBuilder();
        try {
            FileInputStream localfis = new FileInputStream(this.backupPath);
            BufferedReader localbr = new BufferedReader(
                    new InputStreamReader(
                            localfis
                    )
            );
            String str;
            // Lines are joined without separators, so line breaks in the saved body are dropped.
            while ((str = localbr.readLine()) != null) {
                content.append(str);
            }
            try {
                // Close failures are only logged, because the content has already been read.
                localbr.close();
            } catch (Exception e0) {
                e0.printStackTrace();
            }
            try {
                localfis.close();
            } catch (Exception e0) {
                e0.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
            this.syncing = false;
            handler = this.handler;
            handler.post(new SyncSettingsNotifyRunnable(FavoritesSyncSession.this, false, fail));
            return;
        }
        String str = content.toString();
        // Empty content skips this block and reaches the failure notice at the end.
        if (!str.equals("")) {
            SyncPayload payload = SyncPayload.parse(str);
            try {
                Activity context = this.activity;
                // parse can return null; this field access then throws inside the try, and the
                // catch posts the failure notice.
                boolean clearAll = payload.clearAll;
                SQLiteDatabase db = DatabaseManager.openDatabase(context, "Favorites", 0, Section.Favorites);

                // A full sync deletes every local favorite before the server's ids are saved
                // below.
                if (clearAll) {
                    db.execSQL("DELETE FROM Favorites");
                } else {
                    // Otherwise, the rows the upload task marked IsSyncing become Synced, and
                    // synced rows flagged IsDeleted are removed.
                    String query;
                    query = String.format(
                            Locale.ENGLISH,
                            "UPDATE Favorites SET SyncStatus = %1$s WHERE SyncStatus = %2$s",
                            Integer.valueOf(SyncState.Synced.code),
                            Integer.valueOf(SyncState.IsSyncing.code)
                    );
                    db.execSQL(query);

                    query = String.format(
                            Locale.ENGLISH,
                            "DELETE FROM Favorites WHERE SyncStatus = %1$s AND IsDeleted = 1",
                            Integer.valueOf(SyncState.Synced.code)
                    );
                    db.execSQL(query);
                }
                DatabaseManager.closeDatabase(db);

                if (payload.syncedIds != null && payload.syncedIds.size() > 0) {
                    // each id is the two-digit language code followed by the item number
                    for (Integer syncedId : payload.syncedIds) {
                        // For id 12345, lang is 12 and no is 345. An id with fewer than three
                        // digits makes substring or parseInt throw, and that ends in the failure
                        // notice.
                        int lang = Integer.parseInt(syncedId.toString().substring(0, 2));
                        int no = Integer.parseInt(syncedId.toString().substring(2));
                        FavoritesSync.saveFavorite(
                                this.activity,
                                "Favorites",
                                no,
                                lang,
                                SyncState.Synced
                        );
                    }
                }
                String userNo = AppUtils.getUserNumber(this.activity);
                String lst = payload.lst;
                db = DatabaseManager.openDatabase(
                        this.activity,
                        "Favorites",
                        0,
                        Section.Favorites
                );
                // Info keeps a single row, id 1, holding the sync time and the current user
                // number; INSERT OR REPLACE overwrites it on each sync.
                String query = String.format(
                        Locale.ENGLISH,
                        "INSERT OR REPLACE INTO Info (id, LST, userNo) VALUES(1, ?, %1$s)",
                        userNo
                );
                db.execSQL(query, new Object[]{lst});
                DatabaseManager.closeDatabase(db);
                return;
            } catch (Exception e0) {
                e0.printStackTrace();
                ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
                this.syncing = false;
                handler = this.handler;
                handler.post(new SyncSettingsNotifyRunnable(FavoritesSyncSession.this, false, fail));
                return;
            }
        }
        ApiResponse.Codes.ErrorKind fail = ApiResponse.Codes.ErrorKind.unSuccess;
        this.syncing = false;
        handler = this.handler;
        handler.post(new SyncSettingsNotifyRunnable(FavoritesSyncSession.this, false, fail));
    }

   /**
    * Parsed sync response: clearAll asks to wipe local favorites, syncedIds lists ids to store as
    * Synced, and lst is the KEY_SYNC_TIME value written to Info.
    */
   static final class SyncPayload {

       private ArrayList<Integer> deletedIds;
       public boolean clearAll;
       public ArrayList<Integer> syncedIds;
       public String lst;

       private SyncPayload() {
           this.deletedIds = null;
           this.clearAll = false;
           this.lst = "";
           this.syncedIds = null;
       }

       /**
        * Returns null for null input, for text that is not a JSON object, or when the data object
        * is absent. The NPE in that last case is caught here, and null returned.
        */
       public static FavoritesSyncSession.SyncPayload parse(String payload) {
           FavoritesSyncSession.SyncPayload result = null;
           if (payload == null) {
               return null;
           }
           try {
               JSONObject data = new JSONObject(payload).optJSONObject(JsonKeys.dataKey);
               result = new FavoritesSyncSession.SyncPayload();
               // Only the integer 1 under KEY_IS_FULL sets clearAll; a missing key defaults to 0,
               // which gives false.
               result.clearAll = data.optInt(
                       SyncKeys.KEY_IS_FULL,
                       0
               ) == 1;
               result.lst = data.optString(SyncKeys.KEY_SYNC_TIME, "");
               JSONArray mainResp = data.optJSONArray(
                       SyncKeys.KEY_INSERTED
               );
               // syncedIds stays null when the array is absent or empty, which applyBackupFile
               // treats as nothing to save; optInt turns non-numeric entries into 0.
               if (mainResp != null && mainResp.length() > 0) {
                   result.syncedIds = new ArrayList<>();
                   int itemNum = mainResp.length();
                   for (int i = 0; i < itemNum; ++i) {
                       result.syncedIds.add(Integer.valueOf(mainResp.optInt(i)));
                   }
               }
               JSONArray resp = data.optJSONArray(
                       SyncKeys.KEY_DELETED
               );
               if (resp != null && resp.length() > 0) {
                   result.deletedIds = new ArrayList<>();
                   int itemNum = resp.length();
                   for (int i = 0; i < itemNum; ++i) {
                       result.deletedIds.add(Integer.valueOf(resp.optInt(i)));
                   }
                   return result;
               }
           } catch (Exception ex) {
               ex.printStackTrace();
               return null;
           }
           return result;
       }
    }

}
