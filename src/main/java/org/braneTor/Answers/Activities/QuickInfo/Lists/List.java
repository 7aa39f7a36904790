package org.braneTor.Answers.Activities.QuickInfo.Lists;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.braneTor.Answers.R;

import unnamed.ClassLookup;
import unnamed.ListAnimationListener;
import unnamed.ListClickListener;
import unnamed.ListTouchListener;
import unnamed.QuickInfoListListener;

/**
 * One list of the quick-info stack: a header (two halves, title, item count and status area) over
 * a content area that the subclass fills in setupContent. The list is dragged, opened and closed
 * through ListTouchListener, and placed in its ListsContainer by setMarginTop.
 */
public abstract class List extends RelativeLayout {

    public enum LoadingState {
        Visible,
        Invisible,
        Stop
    }

    /** Set while a list's move animation runs; ListTouchListener ignores touches meanwhile. */
    private static boolean animating = false;
    /** The list being dragged, or null. */
    private static List current = null;

    public QuickInfoListListener onRequestListener = null;
    public int marginTop = 0;
    public boolean refreshing = false;
    public boolean isLast = false;
    public boolean expanded = false;
    public boolean dragging = false;
    public boolean locked = false;

    public View headerLeft = null;
    public View headerRight = null;
    public View titleContainer = null;
    protected View inflatedView = null;
    protected RelativeLayout contentLayout = null;

    private View statusContainer = null;
    private TextView countLabel = null;
    private View loadingView = null;
    private View retryView = null;
    private int containerHeight = 0;
    private int visibleHeight = 0;

    public List(Context context) throws Throwable {
        super(context);
        initViews();
    }

    public List(Context context, AttributeSet attrSet) throws Throwable {
        super(context, attrSet);
        initViews();
    }

    /**
     * Builds the header and the empty content area. Only resources are read here: the subclass
     * fields are not yet set while the super constructor runs.
     */
    protected void initViews() throws Throwable {
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.qi_list, this, false);
        addView(inflatedView);

        titleContainer = inflatedView.findViewById(R.id.qi_list_titleContainer);
        headerLeft = inflatedView.findViewById(R.id.qi_list_headerLeft);
        headerRight = inflatedView.findViewById(R.id.qi_list_headerRight);
        statusContainer = inflatedView.findViewById(R.id.qi_list_status);
        countLabel = (TextView) inflatedView.findViewById(R.id.qi_list_count);
        loadingView = inflatedView.findViewById(R.id.qi_list_loading);
        retryView = inflatedView.findViewById(R.id.qi_list_retry);
        contentLayout = (RelativeLayout) inflatedView.findViewById(R.id.contentContainer);

        ((ImageView) headerLeft).setImageResource(getHeaderLeftResource());
        ((ImageView) headerRight).setImageResource(getHeaderRightResource());
        contentLayout.setBackgroundResource(getBodyResource());
        ((ImageView) inflatedView.findViewById(R.id.qi_list_title)).setImageDrawable(getTitleDrawable());
        countLabel.setTextColor(getThemeColor());

        setOnTouchListener(new ListTouchListener(this));
        retryView.setOnClickListener(new ListClickListener(this));

        // the header font comes from the class resolved by name, as on the other screens
        AssetManager assets = getContext().getAssets();
        Object typeface;
        try {
            typeface = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class)
                    .invoke(null, new Object[]{assets});
        } catch (Throwable e) {
            throw e.getCause();
        }
        try {
            ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class)
                    .invoke(null, new Object[]{inflatedView, typeface});
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    /**
     * A closed list takes every touch itself, so a tap anywhere on it opens it; an open list lets
     * its content have them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !expanded;
    }

    /** Builds the content; QuickInfoFragment calls it once the intro animation is over. */
    public void layoutContent() {
        setupContent(contentLayout);
    }

    protected abstract void setupContent(RelativeLayout contentContainer);

    public abstract void loadData();

    public abstract void refreshAdapter();

    protected abstract Drawable getTitleDrawable();

    protected abstract int getThemeColor();

    protected abstract int getHeaderLeftResource();

    protected abstract int getHeaderRightResource();

    protected abstract int getBodyResource();

    public void setItemCount(int count) {
        countLabel.setText(String.valueOf(count));
    }

    public void setLoadingContentVisibility(LoadingState state) {
        loadingView.setVisibility(state == LoadingState.Visible ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == LoadingState.Stop ? View.VISIBLE : View.GONE);
    }

    public void setContainerHeight(int height) {
        containerHeight = height;
    }

    /** Height of the header and content shown while the list is open. */
    public void setVisibleHeight(int height) {
        visibleHeight = height;
        inflatedView.getLayoutParams().height = height;
        inflatedView.requestLayout();
    }

    public void setOnRequestListener(QuickInfoListListener listener) {
        onRequestListener = listener;
    }

    /**
     * Moves the list's top to y in its container: at once, or by an animation whose end
     * (ListAnimationListener) writes marginTop into the layout params.
     */
    public void setMarginTop(int y, boolean animate, int durationMs) {
        marginTop = y;
        if (animate) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, y - getTop());
            animation.setDuration(durationMs);
            animation.setAnimationListener(new ListAnimationListener(this));
            animating = true;
            startAnimation(animation);
        } else {
            ((AbsoluteLayout.LayoutParams) getLayoutParams()).y = y;
            requestLayout();
        }
    }

    public static boolean isAnimating() {
        return animating;
    }

    public static void resetAnimating() {
        animating = false;
    }

    public static List getCurrent() {
        return current;
    }

    public static void setCurrent(List list) {
        current = list;
    }

    /** The header area that reloads the list when touched. */
    public static View getStatusContainer(List list) {
        return list.statusContainer;
    }
}
