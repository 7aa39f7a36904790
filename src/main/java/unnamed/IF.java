package unnamed;

/**
 * Listener for links in a PageViewer (PageViewer.setOnLinkClickListener). Nothing in the app
 * registers one, so it declares no callback.
 */
public interface IF {
}
