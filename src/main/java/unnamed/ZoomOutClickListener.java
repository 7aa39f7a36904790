/*
 * When the popup's zoom-out button is clicked, it lowers the fragment's text size by the
 * fragment's zoomStep.
 */
package unnamed;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
    private FontSizeBoxClickListener owner;

    ZoomOutClickListener(FontSizeBoxClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.changeTextSize(-owner.fragment.zoomStep);
    }
}
