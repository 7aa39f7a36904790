/*
 * Each run builds a new FavoritesLoadTask for the stored fragment and executes it.
 */
package unnamed;

final class ExecuteTaskRunnable implements Runnable {
    private FavoritesFragment owner;

    ExecuteTaskRunnable(FavoritesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        new FavoritesLoadTask(owner).execute();
    }
}
