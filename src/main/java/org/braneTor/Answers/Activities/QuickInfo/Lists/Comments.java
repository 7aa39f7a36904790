/*
 * Lists comment texts in a quick-info panel, filled after setupContent or loadData asks for 20
 * entries from item 0 in the app's language. setupContent puts a full-size ListView with a
 * non-selectable footer into the container found in inflatedView, attaches the adapter and click
 * listener, and sends that request. items starts empty, so no rows show until the callback has run
 * and the adapter is notified. The public dimmed flag switches every row's text between dark gray
 * and black on the next bind.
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

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.CommentItem;
import unnamed.CommentsItemClickListener;
import unnamed.CommentsLoadCallback;
import unnamed.CommentsService;
import unnamed.ClassLookup;

/**
 * Comments list filled asynchronously. The request goes through CommentsService and rows arrive
 * through loadCallback.
 */
public class Comments extends List {

    private ListView listView;
    /**
     * Starts as an empty list rather than null, so getCount returns 0 before any result arrives.
     */
    public ArrayList<CommentItem> items = new ArrayList<CommentItem>();
    /**
     * Public and created in setupContent; refreshAdapter does nothing while it is still null.
     */
    public CommentsAdapter adapter = null;
    /**
     * Read by getView on every bind, so a change shows only once rows are redrawn, for example
     * after refreshAdapter.
     */
    public boolean dimmed = false;
    /**
     * Created once with this list and passed as the receiver of each CommentsService request.
     */
    private CommentsLoadCallback loadCallback = new CommentsLoadCallback(this);
    private CommentsItemClickListener itemClickListener = new CommentsItemClickListener(this);


    public Comments(Context context) throws Throwable {
        super(context);
    }

    public Comments(Context context, AttributeSet attrSet) throws Throwable {
        super(context, attrSet);
    }


    /**
     * Sends the same request that ends setupContent, so each call asks again from item 0 rather
     * than for the next page.
     */
    @Override
    public final void loadData() {
        Context context = getContext();
        // Asks for the app language's entries with lastItem 0 and a count of 20. Nothing is shown
        // here; the list is filled once loadCallback runs.
        int language = AppUtils.getLanguage(getContext());
        int lastItem = 0;
        int requestedCount = 20;
        CommentsLoadCallback callback = loadCallback;
        new CommentsService(context).loadItems(language, lastItem, requestedCount, callback);
    }

    @Override
    protected final void initViews() throws Throwable {
        super.initViews();
    }

    @Override
    protected final void setupContent(RelativeLayout contentContainer) {
        final Context ctx = getContext();
        listView = new ListView(ctx);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        listView.setHapticFeedbackEnabled(false);

        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        View footerFrag = layoutInflater.inflate(R.layout.list_footer, null);
        listView.addFooterView(footerFrag, null, false);

        // The list goes into the container looked up in inflatedView, kept in contentLayout, not
        // into the contentContainer argument.
        contentLayout = (RelativeLayout) inflatedView.findViewById(R.id.contentContainer);
        contentLayout.addView(listView);

        adapter = new CommentsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        Context context = getContext();
        // Same request as loadData, sent here so the first page is asked for as soon as the list
        // exists.
        int language = AppUtils.getLanguage(getContext());
        int lastItem = 0;
        int requestedCount = 20;
        CommentsLoadCallback callback = loadCallback;
        new CommentsService(context).loadItems(language, lastItem, requestedCount, callback);
    }

    @Override
    protected final Drawable getTitleDrawable() {
        return getResources().getDrawable(R.drawable.title_comments);
    }

    @Override
    protected final int getThemeColor() {
        return getResources().getColor(R.color.listThemeColor_Comments);
    }

    @Override
    protected final int getHeaderLeftResource() {
        return R.drawable.qi_list_comments_header_left;
    }

    @Override
    protected final int getHeaderRightResource() {
        return R.drawable.qi_list_comments_header_right;
    }

    @Override
    protected final int getBodyResource() {
        return R.drawable.qi_list_comments_body;
    }

    @Override
    public final void refreshAdapter() {
        // Guarded because the adapter is created only in setupContent.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    public final class CommentsAdapter extends ArrayAdapter<CommentItem> {
        private Comments view;
        /**
         * The resource gives pixels, applied with COMPLEX_UNIT_PX so it is not scaled again.
         */
        private int textSize = getResources().getDimensionPixelSize(R.dimen.frag_QI_ListItem_textSize);
        private Typeface typeface = null;

        /**
         * Builds the row typeface once through reflection; all rows of this adapter reuse it.
         */
        public CommentsAdapter(Context context) {
            super(context, 0);
            view = Comments.this;
            AssetManager assetManager = context.getAssets();
            try {
                Typeface t = null;
                // the list font is created by a factory method looked up by name
                try {
                    Class<?> factoryClass = ClassLookup.find("\u2040");
                    Method method = factoryClass.getMethod("\u02cb", AssetManager.class);
                    Object arr[] = {assetManager,};
                    t = (Typeface) method.invoke(null, arr);
                } catch (Throwable e) {
                    // Rethrows the cause, which for an InvocationTargetException is the exception
                    // raised inside the invoked method.
                    throw e.getCause();
                }
                typeface = t;
            } catch (Throwable thrown) {
                // Lets a checked failure leave the constructor unchecked, so adapter creation
                // fails rather than going on without a typeface.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CommentsViewHolder holder;
            // Only new rows are inflated and tagged with a holder; recycled rows reuse the stored
            // label without another findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.row_favorite_list, parent, false);
                holder = view.new CommentsViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.lbl);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                holder.label.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (CommentsViewHolder) convertView.getTag();
            }

            // Reads the outer items at bind time, so entries added later show after the adapter is
            // notified.
            CommentItem item = items.get(position);
            holder.label.setText(item.text);

            // Set on each bind, not only for new rows, because a recycled row may still carry the
            // other color, e.g. gray from a bind made while dimmed.
            if (dimmed) {
                holder.label.setTextColor(getResources().getColor(android.R.color.darker_gray));
            } else {
                holder.label.setTextColor(getResources().getColor(android.R.color.black));
            }
            return convertView;
        }

        // rethrows a checked throwable without declaring it
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the throwable leaves as is; the
            // RuntimeException return type only lets the caller write throw.
            throw (T) thrown;
        }
    }

    /**
     * Caches a row's label and is stored as that row's tag.
     */
    public final class CommentsViewHolder {
        private Comments view;
        TextView label;

        public CommentsViewHolder() {}


        private CommentsViewHolder(Comments v) {
            this.view = v;
            this.label = null;
        }
    }

}
