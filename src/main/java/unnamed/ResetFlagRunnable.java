/*
 * When run, clears the animating flag on the object that owns the given LayoutAnimationListener.
 */
package unnamed;

final class ResetFlagRunnable implements Runnable {

    private LayoutAnimationListener owner;

    ResetFlagRunnable(LayoutAnimationListener owner) {

        this.owner = owner;

    }

    @Override
    public final void run() {

        this.owner.owner.animating = false;

    }

}
