/*
 * A LinearLayout that inflates a layout holding a title, a description, a link text and an icon,
 * then fills them from XML attributes. Construction runs init, which first gets a typeface from a
 * static factory that is invoked reflectively with the AssetManager. It then inflates and attaches
 * the content and looks up the child views. Only after that does it read and apply the attributes,
 * because the setters dereference those view fields. The public setText, setTextColor and setIcon
 * methods change one slot at a time later on, and setText reapplies the shared typeface on each
 * call.
 */
package org.braneTor.Answers.Views.DataProvider;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.braneTor.Answers.R;

import unnamed.ClassLookup;

public class DataProviderCustomView extends LinearLayout {

	private View contentView;
	private TextView titleView, descriptionView, linkView;
	private ImageView iconView;
	private String titleText, descriptionText, linkText;
	private Drawable icon;
	private int titleColor, descriptionColor, linkColor;
	private Typeface typeface;
	/**
	 * Kept because readAttributes needs it; init assigns it before anything else runs.
	 */
	private Context context;
	
	public static enum TextSlot {
		TITLE,
		DESCRIPTION,
		LINK
	}
	
	public DataProviderCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DataProviderCustomView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		try {
			this.context = context; 
			AssetManager assets = context.getAssets();
			// the typeface is created by a factory method resolved through reflection
			try {
				// Method.invoke reports an exception thrown by the target as
				// InvocationTargetException, so the catch rethrows its cause rather than the
				// wrapper.
				typeface = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, assets);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// attachToRoot is false, so the inflated view gets layout params generated for this
			// parent without being attached; addView then attaches it exactly once.
			contentView = LayoutInflater.from(context).inflate(R.layout.view_data_provider, this, false);
			this.addView(contentView);
			
			// find views
			findViews();
			
			// apply attributes
			applyAttributes(attrs);
		} catch (Throwable e) {
			// Any failure, checked or not, leaves the constructor through sneakyThrow, so neither
			// constructor needs a throws clause.
			throw sneakyThrow(e);
		}
	}

	private void findViews() {
		titleView = (TextView) contentView.findViewById(R.id.txt_dp_title);
		descriptionView = (TextView) contentView.findViewById(R.id.txt_dp_description);
		linkView = (TextView) contentView.findViewById(R.id.txt_dp_link);
		iconView = (ImageView) contentView.findViewById(R.id.img_dp_icon);
	}

	private void applyAttributes(AttributeSet attrs) {
		readAttributes(attrs);
		setText(TextSlot.TITLE, titleText);
		setText(TextSlot.DESCRIPTION, descriptionText);
		setText(TextSlot.LINK, linkText);
		
		setTextColor(TextSlot.TITLE, titleColor);
		setTextColor(TextSlot.DESCRIPTION, descriptionColor);
		setTextColor(TextSlot.LINK, linkColor);
		
		setIcon(icon);
	}

	private void readAttributes(AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, every value falls back to its
		// default: null strings and drawable, a white title, a black description and a blue link.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DataProviderCustomView, 0, 0);
		try{
			titleText = styledAttrs.getString(R.styleable.DataProviderCustomView_titleText);
			linkText = styledAttrs.getString(R.styleable.DataProviderCustomView_linkText);
			descriptionText = styledAttrs.getString(R.styleable.DataProviderCustomView_descriptionText);
			
			titleColor = styledAttrs.getColor(R.styleable.DataProviderCustomView_titleTextColor, Color.WHITE);
			descriptionColor = styledAttrs.getColor(R.styleable.DataProviderCustomView_descriptionTextcolor, Color.BLACK);
			linkColor = styledAttrs.getColor(R.styleable.DataProviderCustomView_linkTextColor, Color.BLUE);
			
			
			icon = styledAttrs.getDrawable(R.styleable.DataProviderCustomView_imageIcon);
			
		}finally{
			// recycle must come after the last read, and the finally also runs when a read throws.
			styledAttrs.recycle();
		}
	}
	
	public void setText(TextSlot slot, String text){
		switch (slot) {
		case DESCRIPTION:
			descriptionView.setText(text);
			descriptionView.setTypeface(typeface);
			break;
		case LINK:
			linkView.setText(text);
			linkView.setTypeface(typeface);
			break;
		case TITLE:
			titleView.setText(text);
			titleView.setTypeface(typeface);
			break;
		default:
			break;
		}
	}
	
	public void setTextColor(TextSlot slot, int color){
		switch (slot) {
		case DESCRIPTION:
			descriptionView.setTextColor(color);
			break;
		case LINK:
			linkView.setTextColor(color);
			break;
		case TITLE:
			titleView.setTextColor(color);
			break;
		default:
			break;
		}
	}
	
	public void setIcon(Drawable drawable){
		iconView.setImageDrawable(drawable);
	}
	
	public void setIcon(int resourceId){
		iconView.setImageResource(resourceId);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased at run time, so the original throwable propagates
		// unchanged. At the call site T is inferred as RuntimeException, which lets init write
		// throw sneakyThrow(e) and still compile.
		throw (T) thrown;
	}
}
