package unnamed;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runnable that peeks a drawer: it slides it in until offset pixels show, unless it already shows
 * that much.
 */
public final class DrawerPeekRunnable implements Runnable {
  private DrawerLayout.ViewDragCallback dragCallback;

  public DrawerPeekRunnable(DrawerLayout.ViewDragCallback viewdragcallback) {
    this.dragCallback = viewdragcallback;
  }

  @Override
  public final void run() {
    DrawerLayout.ViewDragCallback viewdragcallback = dragCallback;
    int offset = viewdragcallback.ˊ.ι;
    int offsetSign;
    // Edge 3 selects the view from ___8(3) with offsetSign 1. Any other edge uses ___8(5) with
    // offsetSign 0.
    if (viewdragcallback.___3 == 3) {
      offsetSign = 1;
    } else {
      offsetSign = 0;
    }
    final View drawerView;
    final int offsetVal;
    if (offsetSign != 0) {
      View view = viewdragcallback.this$0.___8(3);
      final int width;
      if (view != null) {
        width = -view.getWidth();
      } else {
        width = 0;
      }
      // Left drawer target left is offset minus width. For example, width 300 and offset 40 give
      // -260, leaving 40 px visible.
      offsetVal = width + offset;
      drawerView =  view;
    } else {
      drawerView = viewdragcallback.this$0.___8(5);
      // Right drawer target left is parent width minus offset. For example, 1080 - 40 = 1040.
      offsetVal = viewdragcallback.this$0.getWidth() - offset;
    }
    // Only moves a drawer still short of the target on its own side, and only when ___3 returns 0.
    if (drawerView != null && (((offsetSign != 0 && drawerView.getLeft() < offsetVal) || (offsetSign == 0 && drawerView.getLeft() > offsetVal)) && viewdragcallback.this$0.___3(drawerView) == 0)) {
      android.support.v4.widget.DrawerLayout.LayoutParams dLayoutParams = (android.support.v4.widget.DrawerLayout.LayoutParams) drawerView.getLayoutParams();
      int i1 = drawerView.getTop();
      ViewDragHelper viewDragHelper = viewdragcallback.ˊ;
      viewDragHelper.ˈ = drawerView;
      viewDragHelper.ˋ = -1;
      viewDragHelper.___9(offsetVal, i1, 0, 0);
      dLayoutParams.ˋ = true;
      viewdragcallback.this$0.invalidate();
      viewdragcallback.___10();
      DrawerLayout drawerlayout = viewdragcallback.this$0;
      if (!drawerlayout.ˎ) {
        // Cancel the touches of all children once
        long l1 = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(l1, l1, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        i1 = drawerlayout.getChildCount();
        for (offsetSign = 0; offsetSign < i1; offsetSign++) {
          drawerlayout.getChildAt(offsetSign).dispatchTouchEvent(cancelEvent);
        }
        // One event is shared by all children and recycled only after the loop, so it must not be
        // used afterwards.
        cancelEvent.recycle();
        drawerlayout.ˎ = true;
      }
    }
  }
}
