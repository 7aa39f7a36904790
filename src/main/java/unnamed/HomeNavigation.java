package unnamed;

import org.braneTor.Answers.Activities.Home.Home;

/**
 * Home's start-up: prepares what the screens read, off the UI thread, then tells Home it may
 * build its views. Also holds the start's callback types.
 */
public final class HomeNavigation {

    /** Takes the app to Home; MainActivity hands one to the home builder "\u4e28". */
    public interface Navigator {
        void navigateHome();
    }

    /** Told when the start-up work is done, on the worker thread. */
    public interface HomeCallback {
        void onComplete();
    }

    /** The Home whose screens this start serves. */
    public final Home controller;
    /** ZipValidator's result for this copy of the app: 0 when every check passed. */
    public int backupCheck = 0;

    public HomeNavigation(Home controller) {
        this.controller = controller;
    }

    /**
     * Checks this copy of the app (ZipValidator) and unpacks the current language's answers
     * database on the first run, then calls back.
     */
    public void start(final HomeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    backupCheck = ZipValidator.checkBackupFile(controller);
                } catch (Throwable e) {
                    backupCheck = 8;
                }
                DatabaseManager.ensureDatabase(controller,
                        DatabaseNames.getDatabaseName(controller, false, AppUtils.getLanguage(controller)), Section.Answer);
                callback.onComplete();
            }
        }).start();
    }
}
