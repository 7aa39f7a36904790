/*
 * A clickable span that keeps the link text it was built with and hands it to the PageViewer's
 * link listener when tapped.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import org.braneTor.Answers.Views.pageViewer.PageViewer;

public final class PageLinkSpan extends ClickableSpan {

    private final String linkText;
    private PageViewer viewer;

    public PageLinkSpan(PageViewer viewer, String link) {

        super();
        this.viewer = viewer;
        this.linkText = link;

    }

    @Override
    public final void onClick(View widget) {
        // The viewer's listener, when one is set, gets the link.
        OnLinkClickListener listener = PageViewer.getLinkClickListener(viewer);
        if (listener != null)
            listener.onLinkClick(linkText);
    }

}
