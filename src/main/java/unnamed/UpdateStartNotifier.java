/*
 * Runnable that tells DbUpdateManager's shared update listener an update started, when a listener
 * is set at run time.
 */
package unnamed;

final class UpdateStartNotifier implements Runnable {

    private FileDownloadHandler task;

    UpdateStartNotifier(FileDownloadHandler task) {

        this.task = task;

    }

    @Override
    public final void run() {

        if (DbUpdateManager.updateListener != null)
            DbUpdateManager.updateListener.onStart();

    }

}
