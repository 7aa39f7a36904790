/*
 * A ScrollView that renders HTML paragraphs and an optional footnote inside a vertical
 * LinearLayout, which every constructor creates. All paragraphs are appended into one TextView,
 * created with the first paragraph, each wrapped in its own AlignmentSpan. The footnote gets a
 * divider and a second TextView, also created on first use, whose links become PageLinkSpans. Text
 * size, font and line spacing are stored in fields and applied to whichever views exist, and views
 * created later take the stored values.
 */
package org.braneTor.Answers.Views.pageViewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.HighlightSpan;
import unnamed.OnLinkClickListener;
import unnamed.PageLinkSpan;

public class PageViewer extends ScrollView {
	// populate this view with these layouts.
	public LinearLayout container = null;
	public TextView contentView = null, footNoteView = null;
	
	private float textSize = 0;
	private int textSizeUnit = 0;
	private OnLinkClickListener linkClickListener = null;
	private Typeface font = null;
	/**
	 * currentGravity is the direction detected from the first paragraph; defaultGravity applies to
	 * paragraphs that have no prefix marker.
	 */
	private int currentGravity = Gravity.RIGHT, defaultGravity = Gravity.RIGHT, highlightColor = Color.RED;
	public int lineSpacing = 1;
		
	public PageViewer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createContainer();
						
	}
	
	public PageViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		createContainer();
	}

	public PageViewer(Context context) {
		super(context);
		createContainer();
	}
	
	// create the container
	private void createContainer(){
		container = new LinearLayout(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}
	
	public void setDefaultGravity(int gravity){
		this.defaultGravity = gravity;
	}
	
	/**
	 * Looks only at the first character after trimming: an ASCII letter or digit gives LEFT and
	 * anything else RIGHT, so "Hello" gives LEFT and "(x)" gives RIGHT. A blank string leaves
	 * currentGravity as it was.
	 */
	private int detectGravity(String str) {

		char type = '\0';
		final char[] charAt = new char[1];

		if ((str = str.trim()).length() > 0) {
			str.getChars(0, 1, charAt, 0);
			type = charAt[0];
			if ((type < 'A' || type > 'Z') && (type < 'a' || type > 'z') && (type < '0' || type > '9')) {
				this.currentGravity = Gravity.RIGHT;
			} else {
				this.currentGravity = Gravity.LEFT;
			}
		}
		return this.currentGravity;

	}
	
	public final void addParagraphs(ArrayList<String> paragraphs) {

		int gravity = 0;

		for (String paragraph : paragraphs) {
			// The marker selects the paragraph's gravity but is not removed before Html.fromHtml
			// parses the string.
			if (paragraph.startsWith("<#c#>")) {
				gravity = Gravity.CENTER;
			} else if (paragraph.startsWith("<#r#>")) {
				gravity = Gravity.RIGHT;
			} else if (paragraph.startsWith("<#l#>")) {
				gravity = Gravity.LEFT;
			} else {
				gravity = this.defaultGravity;
			}

			appendParagraph(Html.fromHtml(paragraph), gravity);
		}

	}
	
	public void setLineSpacing(int spacing){
		this.lineSpacing = spacing;
		// The value is extra pixels added per line with multiplier 1, so the default of 1 adds one
		// pixel.
		if (contentView != null) contentView.setLineSpacing(spacing, 1);
		if (footNoteView != null) footNoteView.setLineSpacing(spacing, 1);
	}
	
	private SpannableStringBuilder highlightLinks(Spanned paraWithLinks) {
		
		SpannableStringBuilder builder = new SpannableStringBuilder(paraWithLinks);
		URLSpan[] urlSpans = builder.getSpans(0, paraWithLinks.length(), URLSpan.class);
		
		for( URLSpan span: urlSpans ) {
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			int flags = builder.getSpanFlags(span);
						
			// Only spans whose URL is exactly HIGHLIGHT_TEXT become HighlightSpans over the same
			// range and flags; other URLSpans stay as they are.
			if( span.getURL().equals("HIGHLIGHT_TEXT")) {
				HighlightSpan newSpan = new HighlightSpan(this);
				builder.removeSpan(span);
				builder.setSpan(newSpan, start, end, flags);
			}
		}
		return builder;
	}
	
	private void appendParagraph(Spanned paragraph, int gravity) {

		paragraph = highlightLinks(paragraph);
		
		// The direction is detected once, from the first paragraph, and each later paragraph's
		// alignment is judged against it.
		if (this.contentView == null) {
			this.currentGravity = detectGravity(paragraph.toString());
			this.contentView = new TextView(getContext());
			this.contentView.setText("", TextView.BufferType.SPANNABLE);
			this.contentView.setTextColor(Color.BLACK);
			this.contentView.setTextSize(this.textSizeUnit, this.textSize);
			// Called after contentView is assigned, so the stored spacing reaches the new view.
			setLineSpacing(this.lineSpacing);
			if (this.font != null) this.contentView.setTypeface(this.font);

			container.addView(this.contentView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.contentView.setLayoutParams(params);
		}
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		// The existing text is copied and the new paragraph appended, so start..end covers only
		// that paragraph; 40 existing characters plus a 25-character paragraph give a span over
		// 40..65.
		ssb.append(this.contentView.getText());
		final int start = ssb.length();
		ssb.append(paragraph);
		final int end = ssb.length();
		
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

		// Center wins. Otherwise a gravity equal to the detected direction keeps normal alignment
		// and a different one flips it: with a first paragraph "Hello" (LEFT), a later unmarked
		// paragraph with default RIGHT is aligned opposite.
		if (gravity == Gravity.CENTER) {
			alignment = Layout.Alignment.ALIGN_CENTER;
		} else if (this.currentGravity == gravity) {
			alignment = Layout.Alignment.ALIGN_NORMAL;
		} else {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}

		ssb.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		this.contentView.setText(ssb, TextView.BufferType.SPANNABLE);
	}
	
	public void setOnLinkClickListener(OnLinkClickListener linkClickListener){
		this.linkClickListener = linkClickListener;
	}
	
	/**
	 * Returns the listener stored by setOnLinkClickListener, or null until one is set.
	 */
	public static OnLinkClickListener getLinkClickListener(PageViewer viewer){
		return viewer.linkClickListener;
	}
	
	public void setFootNote(Spanned html){
		// An empty footnote returns early and leaves any earlier footnote on screen.
		if (html.length() == 0) return;
		SpannableStringBuilder builder = new SpannableStringBuilder(html);
		URLSpan[] urlSpans = builder.getSpans(0, html.length(), URLSpan.class);
		
		for( URLSpan span: urlSpans ) {
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			int flags = builder.getSpanFlags(span);
			String url = span.getURL();
			
			// Each URLSpan is swapped for a PageLinkSpan that carries the same URL, range and
			// flags.
			builder.removeSpan(span);
			
			PageLinkSpan newSpan = new PageLinkSpan(this, url);
			builder.setSpan(newSpan, start, end, flags);
			
		}
		
		if (this.footNoteView == null) {
			this.footNoteView = new TextView(getContext());
			this.footNoteView.setTextSize(this.textSizeUnit, this.textSize);
			this.footNoteView.setTextColor(0xff878787);
			this.footNoteView.setGravity(Gravity.RIGHT);
			setLineSpacing(this.lineSpacing);
			if (this.font != null) this.footNoteView.setTypeface(this.font);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.footNoteView.setLayoutParams(params);
			// The context must be an Activity. The divider is a third of the display width, for
			// example 360 px on a 1080 px display, 1 dp tall with 8 dp above and below.
			int maxWidth = ((Activity)getContext()).getWindow().getWindowManager().getDefaultDisplay().getWidth() / 3;
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(maxWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()));
			View divider = new View(getContext());
			divider.setLayoutParams(dividerParams);
			divider.setBackgroundColor(Color.BLACK);
			dividerParams.topMargin = dividerParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
			dividerParams.gravity = Gravity.RIGHT;
			
			// The divider and footnote go after whatever the container already holds, so they sit
			// below the content only if a paragraph was added first.
			container.addView(divider);
			container.addView(this.footNoteView);
			// LinkMovementMethod is what routes taps on the footnote to its clickable spans.
			this.footNoteView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		this.footNoteView.setText(builder, TextView.BufferType.SPANNABLE);
		
	}
	
	public void setTextSize(int textSizeUnit, float textSize){
		this.textSize = textSize;
		this.textSizeUnit = textSizeUnit;
		if (this.contentView != null) this.contentView.setTextSize(textSizeUnit, textSize);
		if (this.footNoteView != null) this.footNoteView.setTextSize(textSizeUnit, textSize);
	}
	
	public void setFont(Typeface font){
		this.font = font;
		if (this.footNoteView != null) this.footNoteView.setTypeface(font);
		if (this.contentView != null) this.contentView.setTypeface(font);
	}
}
