/*
 * Forwards every touch on a CommentPager to its inner ViewPager. It locks the pager's scroll view
 * once the finger has moved more than about 10 dp from where it went down. A down or up event
 * clears the dragging flag and unlocks the scroll view again, and the start point and slop are
 * reset on each down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import org.braneTor.Answers.Views.CommentPager.CommentPager;

public final class CommentPagerTouchListener implements View.OnTouchListener {

	private CommentPager pager;
	private boolean dragging;
	private float startX, startY, deltaX, deltaY;
	private int touchSlop;
	
	public CommentPagerTouchListener(CommentPager pager) {
		super();
		this.pager = pager;
		this.dragging = false;
		this.startX = 0;
		this.startY = 0;
		this.deltaX = 0;
		this.deltaY = 0;
		touchSlop = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the pager is loading, touches are consumed without reaching the ViewPager.
		if(CommentPager.isLoading(pager))
			return true;
		CommentPager.getViewPager(pager).onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
			deltaX = event.getX() - startX;
			deltaY = event.getY() - startY;
			// Distance is measured straight from the down point; with a slop of 20 px, a move of
			// (12, 16) gives exactly 20, which is not above it, so no drag starts yet.
			if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) > touchSlop) {
				dragging = true;
				if(CommentPager.getScrollView(pager)!=null)
				{
					CommentPager.getScrollView(pager).setLock(true);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(CommentPager.getScrollView(pager)!=null)
			{
				CommentPager.getScrollView(pager).setLock(false);
			}
			dragging = false;
			startX = event.getX();
			startY = event.getY();
			// The slop is 0 until the first down, so before then any move would count as a drag.
			touchSlop = (int) CommentsLoadCallback.dpToPx(pager.getContext(), 10.0F);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
			if(CommentPager.getScrollView(pager)!=null)
			{
				CommentPager.getScrollView(pager).setLock(false);
			}
		}
		// Always returns true, so the rest of each gesture keeps arriving here.
		return true;
	}

}
