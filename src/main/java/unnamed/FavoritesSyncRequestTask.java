/*
 * Builds a request object by reflection from the owner's activity, the sync URL, the app language
 * and the result list, then registers the owner's sync callback on it. Both reflective steps
 * rethrow the underlying cause unchecked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Starts the favourites sync request with the given fields, then attaches the session's response
 * callback to it.
 */
final class FavoritesSyncRequestTask implements Runnable {
    private FavoritesUploadTask owner;

    private final ArrayList results;

    FavoritesSyncRequestTask(FavoritesUploadTask callback, ArrayList list) {
        this.owner = callback;
        this.results = list;
    }

    @Override
    public final void run() {
        try {
            Activity activity = owner.sync.activity;
            String url = Constants.ResourceStrings.syncUrl;
            ArrayList list = results;
            int language = AppUtils.getLanguage(owner.sync.activity);
            Object httpTask;
            try {
                // Slots follow the constructor signature below: the results go in the third
                // ArrayList slot with the first two null, and the three int slots take 0, 11 and
                // the language, in that order.
                Object[] args = new Object[10];
                args[9] = false;
                args[8] = true;
                args[7] = language;
                args[6] = 11;
                args[5] = list;
                args[4] = null;
                args[3] = null;
                args[2] = 0;
                args[1] = url;
                args[0] = activity;
                httpTask = ClassLookup.find("\ufb55")
                        .getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class,
                        ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class)
                        .newInstance(args);
            } catch (Throwable e) {
                // A reflective constructor call wraps the constructor's own exception, so its
                // cause is rethrown instead of the wrapper.
                throw e.getCause();
            }
            SyncDownloadCallback handler = owner.sync.callback;
            try {
                Object[] args = {handler};
                // The task only exists after the constructor succeeds, so the listener is
                // attached second.
                ClassLookup.find("\ufb55").getMethod("\u02cb", HttpResponseCallback.class).invoke(httpTask, args);
                return;
            } catch (Throwable e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked throwables leave run(), which cannot declare them.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
