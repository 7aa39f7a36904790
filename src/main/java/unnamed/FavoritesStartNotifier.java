/*
 * Posted by ResponseHandler to the service's handler; it reads the service's callback when it runs
 * and calls onStart there.
 */
package unnamed;

final class FavoritesStartNotifier implements Runnable {

    private ResponseHandler owner;

    FavoritesStartNotifier(ResponseHandler owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {

        owner.owner.callback.onStart();
    }
}
