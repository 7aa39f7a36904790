/*
 * Row container that stacks a hidden view under a visible layout at the origin of an
 * AbsoluteLayout. Touches on the row go to an ActiveRowTouchListener built with this row, which
 * can reach both layers through the static accessors.
 */
package org.braneTor.Answers.Views.ActiveRow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import unnamed.ActiveRowTouchListener;

public class ActiveRow extends AbsoluteLayout {
	private View hiddenView;
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * context here.
	 */
	private ActiveRowLinearLayout visibleLayout = new ActiveRowLinearLayout(getContext());
	
	private ActiveRowTouchListener touchListener = new ActiveRowTouchListener(this);

	public ActiveRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(touchListener);
	}

	public ActiveRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(touchListener);
	}

	public ActiveRow(Context context) {
		super(context);
		setOnTouchListener(touchListener);

	}

	/**
	 * Child order sets drawing order, so calling this before setVisibleView places the hidden view
	 * underneath. It starts out INVISIBLE.
	 */
	public void setHiddenView(View view) {
		hiddenView = view;
		addView(view);
		view.setVisibility(INVISIBLE);
	}

	/**
	 * Call this at most once. A second call re-adds visibleLayout, which already has a parent, and
	 * addView throws.
	 */
	public void setVisibleView(View view) {
		visibleLayout.addView(view);
		this.addView(visibleLayout);
		visibleLayout
				.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						0, 0));
	}

	
	public static View getHiddenView(ActiveRow ac) {
		return ac.hiddenView;
	}
	public static ActiveRowLinearLayout getVisibleLayout(ActiveRow ac) {
		return ac.visibleLayout;
	}
}
