/*
 * Lets a row be dragged sideways. Each gesture starts by giving the visible layout the hidden
 * view's layout params. A leftward drag of more than 30 px then moves the visible layout by hand
 * and stops forwarding events to it. Until that happens, every event is also passed to the visible
 * layout's onTouchEvent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.braneTor.Answers.Views.ActiveRow.ActiveRow;

public final class ActiveRowTouchListener implements View.OnTouchListener {
  private ActiveRow row;

  private int downX;

  private int downY;

  private int lastX;

  private boolean moved;

  /**
   * While true, each event is forwarded to the visible layout. It is cleared once a drag starts
   * and stays cleared until the next ACTION_DOWN.
   */
  private boolean dispatch;

  /**
   * This is the value onTouch returns. It is cleared when the finger drifts vertically before any
   * drag has started.
   */
  private boolean consumed;

  public ActiveRowTouchListener(ActiveRow row) {
    this.row = row;
    downX = 0;
    downY = 0;
    lastX = 0;
    moved = false;
    dispatch = true;
    consumed = true;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionevent) {
    // ACTION_DOWN resets the flags and records the start point.
    if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
      dispatch = true;
      consumed = true;
      moved = false;
      lastX = downX = (int) motionevent.getX();
      downY = (int) motionevent.getY();
      AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) ActiveRow.getHiddenView(row).getLayoutParams();
      if (layoutparams == null) {
        // The fallback params put the layout at x = row width, just past the right edge, and
        // centre it vertically. For example, row height 100 and view height 40 give y = 50 - 20 =
        // 30.
        layoutparams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, row.getWidth(), row.getHeight() / 2 - view.getHeight() / 2);
      }
      ActiveRow.getVisibleLayout(row).setLayoutParams(layoutparams);
      ActiveRow.getVisibleLayout(row).requestLayout();
    } else if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
      int i = downX - (int) motionevent.getX();
      // Vertical drift counts only before a drag starts. Because i must be positive, only a
      // leftward move from the down point can start a drag.
      if (Math.abs(downY - (int) motionevent.getY()) > 30 && !moved) {
        consumed = false;
      } else if (i > 30) {
        moved = true;
        dispatch = false;
        // The shift is measured from the previous move, not from ACTION_DOWN. With down at 200, a
        // move to 160 shifts the layout 40 px left, and a later move to 150 shifts it only 10
        // more.
        i = lastX - (int) motionevent.getX();
        ActiveRow.getVisibleLayout(row).layout(ActiveRow.getVisibleLayout(row).getLeft() - i, ActiveRow.getVisibleLayout(row).getTop(), ActiveRow.getVisibleLayout(row).getRight() - i, ActiveRow.getVisibleLayout(row).getBottom());
        lastX = (int) motionevent.getX();
      }
    }
    if (dispatch) {
      ActiveRow.getVisibleLayout(row).onTouchEvent(motionevent);
    }
    return consumed;
  }
}
