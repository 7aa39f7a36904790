package unnamed;

final class ExecuteRunnable implements Runnable {

    private FragmentManagerImpl manager;

    ExecuteRunnable(FragmentManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Runs the manager's pending actions when executed; the manager stays referenced until then.
     */
    @Override
    public final void run() {
        this.manager.execPendingActions();
    }

}
