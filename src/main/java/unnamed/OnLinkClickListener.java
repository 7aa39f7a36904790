package unnamed;

/**
 * Listener for links in a PageViewer's footnote (PageViewer.setOnLinkClickListener): a tapped
 * link hands on its URL.
 */
public interface OnLinkClickListener {
    void onLinkClick(String link);
}
