/*
 * Drives dragging of a List panel from raw touch events. A down event in the header region claims
 * the single shared current-list slot and records the starting top; move events shift the panel by
 * the finger's vertical travel and track its speed; up, cancel or a bottom-edge event calls
 * settle, which frees the slot, pins the layout position and, from how far the panel moved, either
 * snaps it back or tells the list's listener to clear, reset or scroll. Reaching near the display
 * bottom ends the drag early.
 */
package unnamed;

import android.app.Activity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.braneTor.Answers.Activities.QuickInfo.Lists.List;

public final class ListTouchListener implements View.OnTouchListener {
    private List list;
    /**
     * Raw screen Y where the panel was last moved; each applied move uses the travel since this
     * point.
     */
    private float lastRawY;
    /**
     * True when the gesture began in the header region; onTouch returns it, so it decides whether
     * events are consumed.
     */
    private boolean armed;
    private int initialTop;
    private int deltaY;
    /**
     * Set once the finger reaches maxY; later move events are ignored until the next down.
     */
    private boolean collapsed;
    private long downTime;
    /**
     * Milliseconds between the last two move events; settle uses it to detect a fast flick.
     */
    private int deltaTime;
    private long lastTime;
    /**
     * Display height minus 20, e.g. 1900 on a 1920-pixel-high display.
     */
    private int maxY;
    private float velocity;

    public ListTouchListener(List list) {
        this.list = list;
        lastRawY = 0;
        armed = false;
        initialTop = 0;
        downTime = 0;
        lastTime = 0;
        maxY = 0;
        velocity = 0;
        collapsed = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            // No touch is handled while a list animation runs; returning false leaves the event to
            // the view.
            if (List.isAnimating())
                return false;

            if ((event.getAction() == MotionEvent.ACTION_MOVE) && !collapsed) {
                int deltaY = (int) (event.getRawY() - lastRawY);
                this.deltaY = Math.abs(deltaY);
                deltaTime = (int) (System.currentTimeMillis() - lastTime);
                lastTime = System.currentTimeMillis();
                // This is float division, so a zero gap between moves gives infinity, or NaN if
                // the step is also zero.
                velocity = (float) this.deltaY / deltaTime;

                // Once the panel's top is at or above 0, upward moves are not applied, so it
                // cannot be dragged further up.
                boolean compress = (list.getTop() <= 0) && (deltaY < 0);
                boolean expand = (list.getTop() <= 0) && (deltaY > 0);

                // Steps of 4 pixels or less are skipped without updating lastRawY, so small travel
                // builds up: with lastRawY 100, a move to 103 is skipped and a move to 106 shifts
                // the panel by 6.
                if ((Math.abs(deltaY) > 4) && !compress) {
                    lastRawY = event.getRawY();
                    list.layout(list.getLeft(), list.getTop() + deltaY,
                            list.getRight(), list.getBottom() + deltaY);

                    if (list.refreshing)
                        list.onRequestListener.onItemChanged(deltaY, false);
                }

                // Reaching maxY ends the drag at once, as if the finger had lifted.
                if (event.getRawY() >= maxY) {
                    collapsed = true;
                    settle();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                list.locked = false;
                collapsed = false;
                downTime = lastTime = System.currentTimeMillis();
                Activity activity = (Activity) list.getContext();
                Display display;
                // The display is obtained through a reflectively resolved helper.
                try {
                    display = (Display) ClassLookup.find("\u1ec9")
                            .getMethod("\u02cb", Activity.class)
                            .invoke(null, new Object[] { activity });
                } catch (Throwable e) {
                    // Rethrows the cause wrapped by the reflective call, so callers see the
                    // helper's own exception.
                    throw e.getCause();
                }
                maxY = display.getHeight() - 20;

                if (isInHeaderRegion(event))
                    armed = true;
                else
                    armed = false;

                // Only one list is dragged at a time: if any list already holds the current slot,
                // or the touch began outside the header region, this down is not consumed.
                if ((List.getCurrent() == null) && armed) {
                    List.setCurrent(list);
                    lastRawY = event.getRawY();
                    initialTop = list.getTop();

                    // A down inside the status container's bounds also locks the list, passes the
                    // event to it and reloads its data, while the drag still proceeds.
                    if ((event.getX() >= List.getStatusContainer(list).getLeft())
                            && (event.getX() <= List.getStatusContainer(list)
                                    .getRight())
                            && (event.getY() >= List.getStatusContainer(list)
                                    .getTop())
                            && (event.getY() <= List
                                    .getStatusContainer(list).getBottom())) {
                        list.locked = true;
                        list.onTouchEvent(event);
                        list.loadData();
                    }
                } else
                    return false;
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)
                    || (event.getEdgeFlags() == MotionEvent.EDGE_BOTTOM)) {
                // Settle runs first; an armed gesture then notifies the listener, cleared when
                // expanded, otherwise item selected with the list and 500.
                settle();

                if (armed) {
                    if (list.expanded)
                        list.onRequestListener.onListCleared();
                    else
                        list.onRequestListener.onItemSelected(list, 500);
                }
            }

            return armed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false for a touch above headerRight's top padding, or left of headerLeft's right
     * edge and above its top padding; any other touch returns true, including every touch below
     * the title container.
     */
    private boolean isInHeaderRegion(MotionEvent event) {
        boolean isInIndicatorButtonContainer = false;
        int posX = (int) event.getX();
        int posY = (int) event.getY();

        if (posY > list.titleContainer.getHeight())
            isInIndicatorButtonContainer = false;
        else if (posY < list.headerRight.getPaddingTop())
            isInIndicatorButtonContainer = true;
        else if ((posX <= list.headerLeft.getRight())
                && (posY < list.headerLeft.getPaddingTop()))
            isInIndicatorButtonContainer = true;

        return !isInIndicatorButtonContainer;
    }

    /**
     * Once the current slot is empty, settle only unlocks, so a second call in the same gesture
     * (after the maxY stop, then on up) stops early.
     */
    private void settle() {
        list.locked = false;

        if (List.getCurrent() == null)
            return;

        List.setCurrent(null);

        ((AbsoluteLayout.LayoutParams) list.getLayoutParams()).y = list.getTop();
        // The top was written into the layout params just before, so this layout keeps the panel
        // where the finger left it rather than at its old y.
        list.requestLayout();

        list.onRequestListener.onItemChanged(0, true);

        // Positive when the panel ended higher than it started: start top 300, end 220 gives 80,
        // above the default threshold of 50.
        int movement = initialTop - list.getTop();
        int movementThreshold = 50;

        if (list.refreshing)
            movementThreshold = 16;

        // A last move gap under 30 ms lowers the threshold to 10, overriding the refreshing value
        // of 16.
        if (deltaTime < 30) {
            deltaY = 30;
            movementThreshold = 10;
        }

        // Expanded: past the threshold, downward movement while dragging, or any movement without
        // dragging, clears the list; otherwise the panel animates back to its start top and resets
        // if refreshing.
        if (list.expanded) {
            if (Math.abs(movement) > movementThreshold) {
                if (list.dragging) {
                    if (movement < 0)
                        list.onRequestListener.onListCleared();
                    else {
                        list.setMarginTop(initialTop, true, 200);

                        if (list.refreshing)
                            list.onRequestListener.onListReset();
                    }
                } else if (!list.dragging)
                    list.onRequestListener.onListCleared();
            } else {
                list.setMarginTop(initialTop, true, 200);

                if (list.refreshing)
                    list.onRequestListener.onListReset();
            }
        } else if (!list.expanded) {
            // Not expanded: upward movement past the threshold hands the list and last velocity to
            // onListScrolled; anything else animates back.
            if (Math.abs(movement) > movementThreshold) {
                if (movement > 0)
                    list.onRequestListener.onListScrolled(list, velocity);
                else {
                    list.setMarginTop(initialTop, true, 200);
                    if (list.refreshing)
                        list.onRequestListener.onListReset();
                }
            } else {
                list.setMarginTop(initialTop, true, 200);
                if (list.refreshing)
                    list.onRequestListener.onListReset();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        throw (T) thrown;
    }
}
