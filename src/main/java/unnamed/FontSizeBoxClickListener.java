/*
 * Opens a zoom popup centred just below the tapped view. The popup's two buttons change the
 * fragment's text size by plus or minus zoomStep, through listeners that reach the fragment via
 * this object.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import org.braneTor.Answers.R;

final class FontSizeBoxClickListener implements View.OnClickListener {
    final AnswerFragment fragment;

    FontSizeBoxClickListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        View layout =
                LayoutInflater.from(fragment.hostActivity)
                        .inflate(R.layout.frag_qna_font_size_box, null, false);


        // measure(0, 0) passes unspecified specs, so the content reports its natural size before
        // it is shown; the centring and the popup size below need that size.
        layout.measure(0, 0);
        int [] topVisits = new int[2];
        view.getLocationOnScreen(topVisits);

        // For a view at x 100 with width 80 and a popup 120 wide, x = 100 + 40 - 60 = 80, which
        // centres the popup. y is the view's bottom edge.
        int x = topVisits[0] + (view.getWidth() / 2) - (layout.getMeasuredWidth() / 2);
        int y = topVisits[1] + view.getHeight();


        PopupWindow popup = new PopupWindow(layout);
        // A non-null background together with focus lets a touch outside the popup or a back press
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setHeight(layout.getMeasuredHeight());
        popup.setWidth(layout.getMeasuredWidth());
        popup.setAnimationStyle(R.style.fontSizeBox);

        popup.showAtLocation(((NavigationHost) fragment.hostActivity).getContentView(),Gravity.TOP | Gravity.LEFT,x,y);

        // Each click inflates a new popup, so these listeners are attached to that popup's
        // buttons.
        layout.findViewById(R.id.btnZoomIn).setOnClickListener(new ZoomInClickListener(this));
        layout.findViewById(R.id.btnZoomOut).setOnClickListener(new ZoomOutClickListener(this));
    }
}
