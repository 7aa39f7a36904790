/*
 * Sends a JSON request built from key/value pairs, and starts favourites syncing. sendJson joins
 * the pairs into a JSON object and wraps it in an UploadRequest. It then creates an HTTP task by
 * reflective class lookup and gives it a HomeSearchController's callback, whose listener is the
 * caller's LoadCallback. startSync keeps one shared FavoritesSyncSession in a static field and
 * runs uploads on a new thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.Home.Home;
import org.braneTor.Answers.Activities.Settings.Settings_AccountAndSync;

public final class JsonRequestSender {

    /**
     * Shared by all callers; null until the first startSync call.
     */
    static FavoritesSyncSession sender = null;

    /**
     * Any Exception while building or sending is printed and reported to loadCallback, when it is
     * non-null, as a failure with ErrorKind.unSuccess. Throwables that are not Exceptions pass
     * out, which is why the method declares Throwable.
     */
    public static void sendJson(Home home, LoadCallback loadCallback, ArrayList paramsList) throws Throwable {
        HomeSearchController controller;
        try {
            controller = new HomeSearchController(home);
            controller.listener = loadCallback;
            // Each pair appends "key":value, with the value written as is, so string values must
            // already carry their quotes.
            String str = "{";
            for (Object o : paramsList) {
                Pair parameterPair = (Pair) o;
                str = new StringBuilder(String.valueOf(str)).append("\"").append(parameterPair.first).append("\":").append(parameterPair.second).append(",").toString();
            }
            // Drops the trailing comma and closes the object. Example: pairs (id, 5) and (n, 2)
            // give {"id":5,"n":2,} and then {"id":5,"n":2}. With an empty list the trim removes
            // the opening brace itself, leaving "}".
            String str2 = new StringBuilder(String.valueOf(str.substring(0, str.length() - 1))).append("}").toString();
            ArrayList uploadRequests = new ArrayList();
            uploadRequests.add(new UploadRequest(HomeSearchController.decodeString(), str2, UploadRequest.PostDataType.String));
            Home requestHome = controller.home;
            String requestUrl = Constants.ResourceStrings.requestUrl;
            int versionCode = AppUtils.getVersionCode((Context) controller.home);
            Object httpTask;
            try {
                // Arguments in the looked-up constructor's order: context, request URL, 0, two
                // null lists, the upload list, 3, the app version code, true, false.
                Object[] args = {requestHome, requestUrl, 0, null, null, uploadRequests, 3, versionCode, true, false};
                httpTask = ClassLookup.find("\ufb55")
                        .getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class,
                                ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class)
                        .newInstance(args);
            } catch (Throwable e) {
                // A reflective call wraps whatever the constructor throws. getCause rethrows that
                // underlying throwable, so the outer catch sees the real error.
                throw e.getCause();
            }
            try {
                // The controller's callback is passed as the HttpResponseCallback to a method on
                // the same looked-up class; the response reaches loadCallback through it.
                ClassLookup.find("\ufb55").getMethod("\u02cb", HttpResponseCallback.class)
                        .invoke(httpTask, controller.callback);
            } catch (Throwable e) {
                throw e.getCause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadCallback != null) {
                loadCallback.onRequestFinished(false, ApiResponse.Codes.ErrorKind.unSuccess);
            }
        }
    }

    /**
     * The first call only creates the session and starts no thread. Later calls start an upload
     * only when none is marked as running.
     */
    public static void startSync(Activity activity) {
        if (sender == null) {
            sender = new FavoritesSyncSession(activity);
        } else {
            FavoritesSyncSession syncManager = sender;
            if (!syncManager.syncing) {
                // Set before the thread starts, so that a repeat call during the upload does not
                // launch a second one.
                syncManager.syncing = true;
                new Thread(new FavoritesUploadTask(syncManager)).start();
            }
        }
    }

    /**
     * Links a settings screen to sync progress; SyncSettingsNotifyRunnable reads the settings
     * field from the session's pending items.
     */
    public final static class SettingsAccountSyncCallback implements ApiResponse.Codes {

        public Settings_AccountAndSync settings;

        public enum SyncStartState {

            AlreadyStarted,
            StartedRightNow,
            NotStartedYet

        }

        public SettingsAccountSyncCallback(Settings_AccountAndSync settings) {
            this.settings = settings;
        }

    }

}
