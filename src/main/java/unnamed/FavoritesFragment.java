/*
 * Shows a list of UpdateInfo titles in a fragment whose view is inflated once and reused across
 * onCreateView calls. When the list, adapter or items is still null, the first pass wires the back
 * button and item clicks, attaches FavoritesAdapter and posts ExecuteTaskRunnable after a short
 * animation delay. The adapter renders from the fragment's items field, not from its own storage.
 * hostActivity, captured in onAttach, must implement NavigationHost, which receives navigation,
 * view swaps and the loading flag.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public class FavoritesFragment extends BaseFragment {

    private ListView listView = null;
    /**
     * Shared with the adapter and the click listener; the adapter treats null as empty, but the
     * click listener indexes it directly.
     */
    ArrayList<UpdateInfo> items = null;
    FavoritesAdapter adapter = null;
    Activity hostActivity = null;
    private View rootView = null;
    /**
     * Created in onAttach, so onCreateView's postDelayed needs onAttach to have run first.
     */
    private Handler handler;
    private FavoritesScreenItemClickListener itemClickListener = new FavoritesScreenItemClickListener(this);

    @Override
    public final void onAttach(Activity activity)
    {
        this.hostActivity = activity;
        handler = new Handler();

        super.onAttach(activity);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onPrepare()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("PARENT", 0);

        ((NavigationHost)hostActivity).openScreenAnimated(TreeFragment.class, bundle, false, null, true);
    }

    @Override
    public final void setHost(NavigationHost host)
    {
        super.setHost(host);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        try {
            // Inflated only once; later calls pass the existing rootView to swapViews instead of
            // inflating again.
            if(rootView == null) {
                this.rootView = inflater.inflate(R.layout.frag_favorites, container, false);
            }
            else {
                ((NavigationHost)hostActivity).swapViews(rootView.getRootView(), this.rootView);
            }

            // While any of these stays null, each call repeats the setup, creating a new adapter
            // and back listener.
            if (listView == null || adapter == null || items == null || items.size() < 0) {
                ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.back_btn);
                backBtn.setOnClickListener(new FavoritesBackClickListener(this));

                listView = (ListView) rootView.findViewById(R.id.LV_favorites);
                adapter = new FavoritesAdapter(hostActivity);

                listView.setAdapter(adapter);

                listView.setOnItemClickListener(itemClickListener);

                // The delay is the platform's short animation time plus 30 ms: 200 gives 230 ms.
                handler.postDelayed(new ExecuteTaskRunnable(this), getResources().getInteger(android.R.integer.config_shortAnimTime) + 30);

                try {
                    // Passes both header parts as one View array to a static method of the class
                    // ClassLookup returns.
                    ClassLookup.find("\u2040").getMethod("\u02cb", View[].class).invoke(null, (Object)(new View[] {
                        rootView.findViewById(R.id.header_back_btn_part)
                        , rootView.findViewById(R.id.header_title_part)
                    }));
                }catch (Throwable e){ throw e.getCause(); }
                try {
                    // A typeface from the same class's AssetManager overload is applied across the
                    // whole root view.
                    ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, (ViewGroup) rootView, ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, hostActivity.getAssets()));
                }catch (Throwable e){ throw e.getCause(); }
            }

            ((NavigationHost)hostActivity).setLoading(true);

            return rootView;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the inherited arguments under "FRAGMENT_ARGUMENTS" for restoration.
        outState.putBundle("FRAGMENT_ARGUMENTS", arguments);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
        System.gc();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The 0 resource passed to super is never used for rows, because getView inflates its own
     * layout; row count comes from fragment.items.
     */
    public final class FavoritesAdapter extends ArrayAdapter<UpdateInfo>
    {

        private FavoritesFragment fragment = FavoritesFragment.this;
        private int textSize;
        private Typeface typeface;

        public FavoritesAdapter(Activity activity) throws Throwable {
            super(activity, 0);

            // Already in pixels, which is why labels set it with COMPLEX_UNIT_PX.
            textSize = FavoritesFragment.this.getResources().getDimensionPixelSize(R.dimen.frag_favorite_list_item_text_size);

            AssetManager assets = activity.getAssets();
            try {
                typeface = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, assets);
            }catch (Throwable e){ throw e.getCause(); }
        }

        @Override
        public final int getCount()
        {
            if(fragment.items == null)
                return 0;
            else
                return fragment.items.size();
        }

        @Override
        public final View getView(int pos, View view, ViewGroup parent) {
            View row = view;
            ViewHolder viewHolder;

            // A recycled row reuses the ViewHolder in its tag instead of calling findViewById
            // again.
            if (view == null) {
                row = fragment.hostActivity.getLayoutInflater().inflate(R.layout.row_favorite_list, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.label = (TextView) row.findViewById(R.id.lbl);
                viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                viewHolder.label.setTypeface(typeface);

                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // pos stays below getCount, so it indexes items safely while items is unchanged.
            UpdateInfo item = fragment.items.get(pos);

            viewHolder.label.setText(item.title);
            return row;
        }
    }

    public final class ViewHolder
    {

        private FavoritesFragment fragment;
        TextView label;

        public ViewHolder()
        {
        }

        private ViewHolder(FavoritesFragment fragment)
        {
            this.fragment = fragment;
            this.label = null;
        }

    }

}
