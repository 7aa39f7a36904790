/*
 * Shows, in a quick-info list panel, the titles of the favorites FavoritesSync returns for the
 * app's language. setupContent builds a ListView with a non-selectable footer, sets an adapter and
 * the click listener, adds the list to the container and calls loadData. Each loadData fetches the
 * favorites synchronously, reports the count through setItemCount and installs a newly built
 * adapter, so every load also repeats the reflective typeface lookup. Rows read the outer items
 * field at bind time.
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
import unnamed.FavoritesItemClickListener;
import unnamed.ClassLookup;
import unnamed.UpdateInfo;
import unnamed.FavoritesSync;

public class Favorites extends List {

    private ListView listView;
    /**
     * Null until a load succeeds; the adapter shows no rows for null or empty.
     */
    public ArrayList<UpdateInfo> items = null;
    /**
     * Replaced on every loadData, so the one built in setupContent is swapped right away by the
     * loadData call at its end.
     */
    private FavoritesAdapter adapter = null;
    private FavoritesItemClickListener itemClickListener = new FavoritesItemClickListener(this);


    public Favorites(Context context) throws Throwable {
        super(context);
    }

    public Favorites(Context context, AttributeSet attrSet) throws Throwable {
        super(context, attrSet);
    }


    @Override
    public final void loadData() {
        try {
            Context ctx = getContext();
            int language = AppUtils.getLanguage(getContext());
            // The app language from AppUtils selects which favorites list is read.
            items = FavoritesSync.getFavoriteList(ctx, language);
        } catch (Exception e) {
            // A failure is only logged and items keeps its old value, so a failed reload after 5
            // favorites still reports 5 below, and a failed first load reports 0.
            e.printStackTrace();
        }

        if (items != null) {
            setItemCount(items.size());
        } else {
            setItemCount(0);
        }

        adapter = new FavoritesAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void initViews() throws Throwable {
        super.initViews();
    }

    @Override
    protected final void setupContent(RelativeLayout contentContainer) {
        Context ctx = getContext();
        listView = new ListView(ctx);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View footerFrag = layoutInflater.inflate(R.layout.list_footer, null);
        // Added before setAdapter, which older Android versions require for footers; false marks
        // the footer as not selectable.
        listView.addFooterView(footerFrag, null, false);

        adapter = new FavoritesAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        contentContainer.addView(listView);
        // Runs last because loadData sets its new adapter on listView, which must exist by then.
        loadData();
    }

    @Override
    protected final Drawable getTitleDrawable() {
        return getResources().getDrawable(R.drawable.title_favorites);
    }

    @Override
    protected final int getThemeColor() {
        return getResources().getColor(R.color.listThemeColor_Favorites);
    }

    @Override
    protected final int getHeaderLeftResource() {
        return R.drawable.qi_list_favorites_header_left;
    }

    @Override
    protected final int getHeaderRightResource() {
        return R.drawable.qi_list_favorites_header_right;
    }

    @Override
    protected final int getBodyResource() {
        return R.drawable.qi_list_favorites_body;
    }

    @Override
    public final void refreshAdapter() {
        // Guarded because the adapter exists only after setupContent.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    final class FavoritesAdapter extends ArrayAdapter {

        private Favorites view;
        /**
         * The resource gives pixels, so rows apply it with COMPLEX_UNIT_PX to avoid scaling it
         * again.
         */
        private int textSize = getResources().getDimensionPixelSize(R.dimen.frag_QI_ListItem_textSize);
        private Typeface typeface = null;


        /**
         * Builds the row typeface through reflection once per adapter, which with loadData
         * creating adapters means once per load.
         */
        public FavoritesAdapter(Context context) {
            super(context, 0);
            view = Favorites.this;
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
            FavoritesViewHolder holder;
            // Only new rows are inflated and tagged with a holder; recycled rows reuse the label
            // found earlier, skipping findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.row_favorite_list, parent, false);
                holder = view.new FavoritesViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.lbl);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                holder.label.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (FavoritesViewHolder) convertView.getTag();
            }

            // Favorites rows show title, where the Bests and EditorSuggestion rows show content.
            UpdateInfo info = items.get(position);
            holder.label.setText(info.title);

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
    public final class FavoritesViewHolder {
        private Favorites view;
        TextView label;

        public FavoritesViewHolder() {}


        private FavoritesViewHolder(Favorites v) {
            this.view = v;
            this.label = null;
        }

    }

}
