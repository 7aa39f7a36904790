/*
 * Scroll view that stops intercepting touch events while locked. Gestures then reach its children,
 * such as a pager, instead of scrolling the view.
 */
package org.braneTor.Answers.Views.CommentPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!locked)
			return super.onInterceptTouchEvent(ev);
		return false;
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean locked = false;

	public void setLock(boolean lock) {
		locked = lock;
	}
}
