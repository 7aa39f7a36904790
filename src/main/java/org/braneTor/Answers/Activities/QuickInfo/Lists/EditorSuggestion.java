/*
 * Shows, in a quick-info list panel, the entries QuestionListLoader.suggestions returns, one text
 * row each. setupContent builds a full-size ListView with a non-selectable footer, sets the
 * adapter and click listener, and then calls loadData. loadData fetches synchronously, reports the
 * count through setItemCount and notifies the adapter, whose getCount and getView read the outer
 * items field. The other overrides give this list's title, theme color and header and body
 * drawables.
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

import unnamed.EditorSuggestionItemClickListener;
import unnamed.QuestionListLoader;
import unnamed.ClassLookup;
import unnamed.UpdateInfo;

public class EditorSuggestion extends List {

    /**
     * Set only in setupContent; loadData notifies it without a null check, so loadData must not
     * run before setupContent.
     */
    private EditorSuggestionAdapter adapter;
    private ListView listView;
    private EditorSuggestionItemClickListener itemClickListener = new EditorSuggestionItemClickListener(this);
    /**
     * Null until a load succeeds; the adapter treats null and empty alike as no rows.
     */
    public ArrayList<UpdateInfo> items = null;


    public EditorSuggestion(Context context) throws Throwable {
        super(context);
    }

    public EditorSuggestion(Context context, AttributeSet attrSet) throws Throwable {
        super(context, attrSet);
    }


    @Override
    public final void loadData() {
        // A failed load is only logged and items keeps its old value, null on a first load, giving
        // a count of 0 below.
        try {
            items = QuestionListLoader.suggestions(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (items != null) {
            setItemCount(items.size());
        } else {
            setItemCount(0);
        }
        // Notifying alone rebuilds the rows because the adapter reads items directly; unlike
        // refreshAdapter, the adapter is not set again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void initViews() throws Throwable {
        super.initViews();
    }

    @Override
    protected final void setupContent(RelativeLayout contentContainer) {
        listView = new ListView(getContext());
        listView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View footerFrag = layoutInflater.inflate(R.layout.list_footer, null);
        // Added before setAdapter, which older Android versions require for footers; false marks
        // the footer as not selectable.
        listView.addFooterView(footerFrag, null, false);
        contentContainer.addView(listView);
        adapter = new EditorSuggestionAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Called last because it needs the adapter created just above.
        loadData();
    }

    @Override
    protected final Drawable getTitleDrawable() {
        return getResources().getDrawable(R.drawable.title_editor_suggestion);
    }

    @Override
    protected final int getThemeColor() {
        return getResources().getColor(R.color.listThemeColor_EditorSuggestion);
    }

    @Override
    protected final int getHeaderLeftResource() {
        return R.drawable.qi_list_suggestion_header_left;
    }

    @Override
    protected final int getHeaderRightResource() {
        return R.drawable.qi_list_suggestion_header_right;
    }

    @Override
    protected final int getBodyResource() {
        return R.drawable.qi_list_suggestion_body;
    }

    @Override
    public final void refreshAdapter() {
        // Guarded as the adapter exists only after setupContent.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    final class EditorSuggestionAdapter extends ArrayAdapter {
        private EditorSuggestion view;
        /**
         * The resource gives pixels, so rows apply it with COMPLEX_UNIT_PX to avoid scaling it
         * again.
         */
        private int textSize = getResources().getDimensionPixelSize(R.dimen.frag_QI_ListItem_textSize);
        private Typeface typeface = null;

        /**
         * Builds the row typeface once per adapter through reflection; every row created later
         * reuses it.
         */
        public EditorSuggestionAdapter(Context context) {
            super(context, 0);
            view = EditorSuggestion.this;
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
            if (items == null || items.size() == 0) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            EditorSuggestionViewHolder holder;
            // Only new rows are inflated and tagged with a holder; recycled rows reuse the label
            // found earlier, skipping findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.row_favorite_list, parent, false);
                holder = view.new EditorSuggestionViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.lbl);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                holder.label.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (EditorSuggestionViewHolder) convertView.getTag();
            }

            // ListView asks only for positions below getCount, its footer being handled by the
            // wrapping adapter, so this index stays inside items.
            UpdateInfo info = items.get(position);
            holder.label.setText(info.content);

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
    public final class EditorSuggestionViewHolder {
        private EditorSuggestion view;
        TextView label;

        public EditorSuggestionViewHolder() {}


        private EditorSuggestionViewHolder(EditorSuggestion v) {
            this.view = v;
            this.label = null;
        }

    }

}
