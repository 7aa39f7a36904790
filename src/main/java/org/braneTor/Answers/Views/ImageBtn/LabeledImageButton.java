/*
 * A RelativeLayout that builds an icon ImageView and a label TextView in code, configures both
 * from styled attributes, and places the label on one side of the icon with RelativeLayout rules.
 * init creates and adds the children first, since every setter it then calls works on them. It
 * installs the TouchFeedbackListener, which is constructed with this view, last. The label color
 * and the two on-click colors are kept in public fields; the click-color setters only record
 * values, and nothing in this class applies them.
 */
package org.braneTor.Answers.Views.ImageBtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.braneTor.Answers.R;

import unnamed.TouchFeedbackListener;

public class LabeledImageButton extends RelativeLayout{
	private int textPosition = 0, textSize = 0, textMarginLeft = 0, textMarginTop = 0, textMarginRight = 0, textMarginBottom = 0;
	private String text = "";
	public TextView textView = null;
	public ImageView iconView = null;
	public int textColor = 0, iconClickColor = 0, textClickColor = 0;
	private Drawable icon = null;
	private boolean pressed = false;
	/**
	 * Field initializers run after the superclass constructor and before init, so the listener
	 * already exists when init installs it.
	 */
	private TouchFeedbackListener touchListener = new TouchFeedbackListener(this);
	
	
	public LabeledImageButton(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public LabeledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
    public LabeledImageButton(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyle){
		textView = new TextView(context);
		iconView = new ImageView(context);
		
		// Fixed ids let setTextPosition anchor the label's LEFT_OF, RIGHT_OF, ABOVE and BELOW
		// rules to iconView; a RelativeLayout rule cannot refer to a view that has no id.
		textView.setId(1000);
		iconView.setId(1001);
		
		// The icon is added first, so it is child 0 and the label is child 1.
		addView(iconView);
		addView(textView);
		
		// get attributes
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabeledImageButton, defStyle, 0);
			
		setIcon(a.getDrawable(R.styleable.LabeledImageButton_icon));
		// A missing attribute yields null text, which is also what the text field then holds.
		setText(a.getString(R.styleable.LabeledImageButton_text));
		setTextMargin(
				 a.getDimensionPixelSize(R.styleable.LabeledImageButton_textMarginLeft, 0),
				 a.getDimensionPixelSize(R.styleable.LabeledImageButton_textMarginTop, 0),
				 a.getDimensionPixelSize(R.styleable.LabeledImageButton_textMarginRight, 0),
				 a.getDimensionPixelSize(R.styleable.LabeledImageButton_textMarginBottom, 0)
				 );
		setTextColor(a.getColor(R.styleable.LabeledImageButton_textColor, Color.BLACK));
		// The default is 15 pixels, not 15 sp, because setTextSize applies the value with
		// COMPLEX_UNIT_PX.
		setTextSize(a.getDimensionPixelSize(R.styleable.LabeledImageButton_textSize, 15));
		
		TypedValue tv = new TypedValue();
		// getValue returns false when the attribute is absent, and the label then goes to position
		// 0, left of the icon; otherwise tv.data carries the integer value.
		setTextPosition(a.getValue(R.styleable.LabeledImageButton_textPosition_to_icon, tv) ? tv.data : 0 );
		// 0x77000000 is black with alpha 0x77, about 47 percent opacity, used when either click
		// color attribute is missing.
		setIconOnClickColorTransform(a.getColor(R.styleable.LabeledImageButton_icon_onClickColor_argb, 0x77000000) );
		setTextOnClickColorTransform(a.getColor(R.styleable.LabeledImageButton_text_onClickColor, 0x77000000) );
		
		// Recycled only after the last read from a.
		a.recycle();
				
		setOnTouchListener(touchListener);
    }
    
    public void setText(String txt){
    	text = txt;
    	textView.setText(txt);
    }
    
    /**
     * Existing params are reused, so rules added by setTextPosition survive a margin change; only
     * the four margins are overwritten.
     */
    public void setTextMargin(int left, int top, int right, int bottom){
    	RelativeLayout.LayoutParams params = null;
    	if (textView.getLayoutParams() != null){
    		params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
    	}else{
    		params = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT,
    				RelativeLayout.LayoutParams.WRAP_CONTENT
    				);
    	}
    	
    	params.leftMargin = left;
    	params.topMargin = top;
    	params.rightMargin = right;
    	params.bottomMargin = bottom;
    	textView.setLayoutParams(params);
    	invalidate();
    }
    
    /**
     * Position 0 puts the label left of the icon, 1 right of it, 2 above and 3 below. For example,
     * 2 adds ABOVE plus CENTER_HORIZONTAL, and any other value adds no label rule. addRule only
     * adds, so a rule from an earlier call with another position stays on the params.
     */
    public void setTextPosition(int position){
    	RelativeLayout.LayoutParams
	    	params = null , 
	    	iconParams = null;
    	
    	// layout params of the textView
    	if (textView.getLayoutParams() != null){
    		params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
    	}else{
    		params = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT,
    				RelativeLayout.LayoutParams.WRAP_CONTENT
    				);
    	}
    	
    	// layout params of the iconView
    	if (iconView.getLayoutParams() != null){
    		iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
    	}else{
    		iconParams = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT,
    				RelativeLayout.LayoutParams.WRAP_CONTENT
    				);
    	}
    	// The icon is centered horizontally in every case, including unknown positions.
    	iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    	
    	
		switch(position){
			case 0:
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.LEFT_OF, iconView.getId());
				break;
			case 1:
				params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				break;
			case 2:
				params.addRule(RelativeLayout.ABOVE, iconView.getId());
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 3:
				params.addRule(RelativeLayout.BELOW, iconView.getId());
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
		}
		
		invalidate();
    }
    
    public void setIcon(Drawable d){
    	iconView.setImageDrawable(d);
    }

    public void setTextSize(int size){
    	// The size is taken as raw pixels, matching the pixel value that init reads from
    	// attributes.
    	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    
    public void setTextColor(int color){
    	textView.setTextColor(color);
    	// Also kept in the public textColor field so it can be read back.
    	this.textColor = color;
	}
    
    public void setIconOnClickColorTransform(int color){
    	this.iconClickColor = color; 
	}
    
    public void setTextOnClickColorTransform(int color){
    	this.textClickColor = color; 
   	}
}
