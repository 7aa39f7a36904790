/*
 * When run, it refreshes the controller reached through the owning listener's home navigation.
 */
package unnamed;

final class ControllerRefreshRunnable implements Runnable {
    private HomeClickPostListener owner;

    ControllerRefreshRunnable(HomeClickPostListener owner) { this.owner = owner; }
    @Override
    public final void run() {
        owner.home.navigation.controller.refresh();
    }
}
