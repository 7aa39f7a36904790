package unnamed;

public abstract class Dismissable {
	/**
	 * Returns whether this is dismissible.<br>
	 * You can override if You have a condition
	 * 
	 * @return false
	 */
	public boolean isDismissible() {
		// Defaults to not dismissible. Subclasses override this to allow dismissal conditionally.
		return false;
	}

}
