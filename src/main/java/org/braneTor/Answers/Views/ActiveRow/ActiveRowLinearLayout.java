package org.braneTor.Answers.Views.ActiveRow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActiveRowLinearLayout extends LinearLayout {
	/**
	 * Alpha (0-255) used for the layer this layout draws into.
	 */	
	private int alpha = 0;	
	
	public ActiveRowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveRowLinearLayout(Context context) {
		super(context);
	}
	
	@Override
	public void setAlpha(float alpha) {
	    // Clamps to 0..1 and scales to 0..255, so 0.5 becomes 127. super is not called, so only
	    // onDraw uses this value.
	    if(alpha > 1)   alpha = 1;
	    else if(alpha < 0) alpha = 0;
	    this.alpha = (int)(255 * alpha);
	}
	
	/**
	 * Draws the content into a layer carrying the stored alpha.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
	  // The layer spans the whole canvas. Until setAlpha is called, alpha stays 0.
	  canvas.save();
	  canvas.saveLayerAlpha(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(),
	        alpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
	  super.onDraw(canvas);
	}	
}
