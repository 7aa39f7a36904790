/*
 * Shows the newest answers from NewsQueries as one quick-info list. setupContent runs once and
 * builds a ListView with a footer, attaches NewsAdapter and the item click listener, then calls
 * loadData for the first fill. loadData swaps in a new items list, updates the header count and
 * notifies the adapter. The adapter reads the outer items field on every call, so a replaced list
 * is picked up without setting a new adapter.
 */
package org.braneTor.Answers.Activities.QuickInfo.Lists;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

import unnamed.ClassLookup;
import unnamed.ItemEntry;
import unnamed.NewsItemClickListener;
import unnamed.NewsQueries;

/**
 * The newest answers (NewsQueries). Each item's x is the answer number that NewsItemClickListener
 * opens, its label the answer title.
 */
public class News extends List {

    /**
     * Passed to NewsQueries.loadNewest as the row count on each load.
     */
    private static final int NEWS_COUNT = 20;

    /**
     * Starts empty, so getCount gives 0 until the first load; loadData replaces the whole list
     * rather than changing it.
     */
    public ArrayList<ItemEntry> items = new ArrayList<ItemEntry>();
    /**
     * Stays null until setupContent runs, which is why refreshAdapter checks it.
     */
    private NewsAdapter adapter = null;
    private ListView listView;
    private NewsItemClickListener itemClickListener = new NewsItemClickListener(this);

    public News(Context context) throws Throwable {
        super(context);
    }

    public News(Context context, AttributeSet attrSet) throws Throwable {
        super(context, attrSet);
    }

    /**
     * Must only run after setupContent, because adapter is used here without a null check.
     */
    @Override
    public final void loadData() {
        // If the read throws, items keeps the rows already shown.
        try {
            items = NewsQueries.loadNewest(getContext(), NEWS_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count is the size of whatever list is held after the try, e.g. 20 when 20 rows came
        // back.
        setItemCount(items.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void setupContent(RelativeLayout contentContainer) {
        Context ctx = getContext();
        listView = new ListView(ctx);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        View footerFrag = LayoutInflater.from(ctx).inflate(R.layout.list_footer, null);
        // The false flag keeps the footer from being selected, so taps on it never reach the item
        // click listener; the footer is added before setAdapter.
        listView.addFooterView(footerFrag, null, false);
        contentContainer.addView(listView);
        adapter = new NewsAdapter(ctx);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadData();
    }

    @Override
    protected final Drawable getTitleDrawable() {
        return getResources().getDrawable(R.drawable.title_news);
    }

    @Override
    protected final int getThemeColor() {
        return getResources().getColor(R.color.listThemeColor_News);
    }

    @Override
    protected final int getHeaderLeftResource() {
        return R.drawable.qi_list_news_header_left;
    }

    @Override
    protected final int getHeaderRightResource() {
        return R.drawable.qi_list_news_header_right;
    }

    @Override
    protected final int getBodyResource() {
        return R.drawable.qi_list_news_body;
    }

    /**
     * Setting the same adapter again makes the ListView drop its recycled rows and bind every row
     * anew; before setupContent this does nothing.
     */
    @Override
    public final void refreshAdapter() {
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows come from the outer items list, like the other quick-info lists.
     */
    final class NewsAdapter extends ArrayAdapter<ItemEntry> {
        /**
         * The size is in pixels, so getView applies it with COMPLEX_UNIT_PX to keep it from being
         * scaled a second time.
         */
        private int textSize = getResources().getDimensionPixelSize(R.dimen.frag_QI_ListItem_textSize);
        private Typeface typeface = null;

        NewsAdapter(Context context) {
            // Resource 0 is never used, since getView inflates its own rows and getCount ignores
            // the adapter's own storage.
            super(context, 0);
            AssetManager assetManager = context.getAssets();
            // A reflective invoke wraps an exception in InvocationTargetException; getCause
            // unwraps it, and sneakyThrow rethrows it unchecked from this constructor, which
            // declares nothing.
            try {
                try {
                    typeface = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class)
                            .invoke(null, new Object[]{assetManager});
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final int getCount() {
            // Counts the outer items list; the ArrayAdapter's own array stays empty.
            return items.size();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView label;
            // The label is kept as the row's tag, so a recycled row skips findViewById and the
            // styling.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_favorite_list, parent, false);
                label = (TextView) convertView.findViewById(R.id.lbl);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                label.setTypeface(typeface);
                convertView.setTag(label);
            } else {
                label = (TextView) convertView.getTag();
            }
            label.setText(items.get(position).label);
            return convertView;
        }

        /**
         * The cast to T is erased at run time, so any Throwable leaves unchanged without a checked
         * declaration. The method never returns, and its RuntimeException type lets a caller write
         * throw.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
