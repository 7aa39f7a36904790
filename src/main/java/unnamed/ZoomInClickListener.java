/*
 * When the popup's zoom-in button is clicked, it raises the fragment's text size by the fragment's
 * zoomStep.
 */
package unnamed;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    private FontSizeBoxClickListener owner;

    ZoomInClickListener(FontSizeBoxClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.changeTextSize(owner.fragment.zoomStep);
    }
}
