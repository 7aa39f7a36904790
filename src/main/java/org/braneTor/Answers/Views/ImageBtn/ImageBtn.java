/*
 * An ImageButton whose three constructors each pass their arguments to the matching superclass
 * constructor and then install an ImageBtnTouchListener built with this button, so touch handling
 * is the same however the view is created.
 */
package org.braneTor.Answers.Views.ImageBtn;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import unnamed.ImageBtnTouchListener;

public class ImageBtn extends ImageButton{
	private BitmapDrawable background = null;
	private boolean pressed = false;
	
	public ImageBtn(Context context) {
		super(context);
		setOnTouchListener(new ImageBtnTouchListener(this));
	}
	
	public ImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new ImageBtnTouchListener(this));
	}
	
    public ImageBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(new ImageBtnTouchListener(this));
    }
}
