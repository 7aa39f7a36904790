/*
 * Prepares a request to the quick-info URL. It fills a new DialogController with the sync
 * callback, the context and the local quick version. It then constructs a class found through
 * ClassLookup, passing that URL, the app language and a single string form field holding the
 * version. Finally, the controller's listener is handed to that object through a method that takes
 * a DbFileWriter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

final class QuickInfoDownloadTask implements Runnable {
  private final Context context;
  private SyncResultHandler owner;
  private final UpdateManager.SyncCallback callback;

  QuickInfoDownloadTask(SyncResultHandler owner, Activity activity, UpdateManager.SyncCallback syncCallback) {
    this.owner = owner;
    this.context = activity;
    this.callback = syncCallback;
  }

  @Override
  public final void run() {
    try {
      final DialogController loader = new DialogController();
      final Context _context =  context;

      loader.callback = callback;
      loader.context = _context;
      loader.message = AppUtils.getLocalQuickVersion(_context);
      final ArrayList<UploadRequest> files = new ArrayList<UploadRequest>();
      // One byte from DialogController.keyTable is used for all three arguments that produce the
      // form field's name.
      final byte key = DialogController.keyTable[19];
      files.add(new UploadRequest(DialogController.unpackString(key, key, key),
                                  loader.message, UploadRequest.PostDataType.String));
      final String quickInfoUrl =  Constants.ResourceStrings.quickInfoUrl;
      final int currentVersion = AppUtils.getLanguage(_context);
      try {
        // The array order must match the ten constructor parameter types given on the next line.
        final Object[] mArgs = {_context, quickInfoUrl, 0, null, null, files, 12, currentVersion, false, false};
        final Object actualMethod = ClassLookup.find("\ufb55").getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class, ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class).newInstance(mArgs);
        final Object[] mArgs1 = {loader.listener};
        ClassLookup.find("\ufb55").getMethod("\u02cb", DbFileWriter.class).invoke(actualMethod, mArgs1);
      } catch (Throwable th) {
        // Reflection wraps exceptions thrown by the called code, so the cause is rethrown to
        // surface the original exception.
        throw th.getCause();
      }
    } catch (Throwable th) {
      // Anything thrown leaves run unchecked through sneakyThrow, because Runnable.run can't
      // declare checked exceptions.
      throw sneakyThrow(th);
    }
  }

  /**
   * Works because the cast to T is erased at runtime. The original throwable is thrown as is,
   * whatever its type.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
