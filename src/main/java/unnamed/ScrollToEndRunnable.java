package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

final class ScrollToEndRunnable implements Runnable {
  private AnswerFragment panel;

  ScrollToEndRunnable(AnswerFragment answerfragment) {
    panel = answerfragment;
  }

  @Override
  public final void run() {
    // A title that fits is right-aligned. A wider one has no gravity and is
    // scrolled to its end so its tail shows.
    if (panel.titleView.getWidth() <= panel.titleScroll.getWidth()) {
      ((FrameLayout.LayoutParams) panel.titleView.getLayoutParams()).gravity = Gravity.RIGHT;
    } else {
      ((FrameLayout.LayoutParams) panel.titleView.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
    }
    panel.titleView.requestLayout();
    panel.titleScroll.scrollTo(panel.titleView.getMeasuredWidth(), 0);
  }
}
