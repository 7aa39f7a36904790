/*
 * An AbsoluteLayout that, on each layout pass, records its height and a laid-out flag and
 * schedules a LayoutUpdater for this container 50 ms later. It also schedules one when a listener
 * is registered. The listener is a LayoutListenerHolder wrapping a QuickInfoFragment, stored in a
 * public field next to the flags and the height.
 */
package org.braneTor.Answers.Views.ListsContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import unnamed.LayoutUpdater;
import unnamed.QuickInfoFragment;

public class ListsContainer extends AbsoluteLayout {

	public boolean listening = false, laidOut = false;
	public LayoutListenerHolder onLayoutListener = null;
	public int layoutHeight = 0;
	
	public ListsContainer(Context context) {
		super(context);
	}
	
	public ListsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListsContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each layout pass sets laidOut and posts a LayoutUpdater 50 ms later, so that work runs
	 * after this pass instead of inside it.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Height in pixels from the layout bounds, for example top 0 and bottom 800 give 800.
		this.layoutHeight= bottom - top;
		laidOut = true;
		
		postDelayed(new LayoutUpdater(this), 50);
	}
	
	public void setOnLayoutListener(LayoutListenerHolder listener){
		this.onLayoutListener = listener;
		// simulate layout complete event
		postDelayed(new LayoutUpdater(this), 50);
	}
	
	public static final class LayoutListenerHolder{
		public QuickInfoFragment listener;
		
		public LayoutListenerHolder(QuickInfoFragment listener){
			this.listener = listener;
		}
	}
}
