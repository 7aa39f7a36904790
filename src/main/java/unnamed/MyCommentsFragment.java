/*
 * Shows the user's comments as rows that display each comment's time, with an optional trailing
 * load-more row. onCreateView inflates the view once and reuses it; while the list is not set up
 * it wires the back button, adapter and item clicks, starts a load through CommentsService and
 * styles the header and fonts through reflective calls. items and loadMore are package fields that
 * the adapter reads on each getCount and getView, and each time the fragment is shown it loads
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public class MyCommentsFragment extends BaseFragment {

	/**
	 * Null after a failed load; the adapter counts that as zero rows.
	 */
	ArrayList<CommentItem> items = new ArrayList<CommentItem>();
	CommentListAdapter adapter;
	Activity ownerActivity;
	private Handler handler;
	private ListView listView;
	private View rootView;
	/**
	 * Passed as the parent argument of every load; starts at -1.
	 */
	int parentId;
	/**
	 * When true, the adapter appends one extra load-more row after the items.
	 */
	boolean loadMore;
	private MyCommentsLoadMoreClickListener loadMoreListener;
	private MyCommentsItemClickListener itemClickListener;

	/**
	 * Both listeners are created once here, so every adapter and row built later reuses the same
	 * instances.
	 */
	public MyCommentsFragment() {
		this.listView = null;
		this.adapter = null;
		this.ownerActivity = null;
		this.rootView = null;
		this.parentId = -1;
		this.loadMore = false;
		this.loadMoreListener = new MyCommentsLoadMoreClickListener(this);
		this.itemClickListener = new MyCommentsItemClickListener(this);
	}
	
	@Override
	public final void onAttach(Activity activity) {
	    // Later methods cast ownerActivity to NavigationHost, so the attaching activity has to
	    // implement it.
	    this.ownerActivity = activity;
	    this.handler = new Handler();
	    super.onAttach(activity);
	}
	
	@Override
	public final void onDestroyView() {
	    super.onDestroyView();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
	    try {
		    // The root view is inflated only on the first call; later calls keep it and ask the
		    // host to swap it back into place.
		    if(this.rootView == null)
		        this.rootView = inflater.inflate(R.layout.frag_my_comments, container, false);
		    else {
		        ((NavigationHost)this.ownerActivity).swapViews(this.rootView.getRootView(), this.rootView);
		    }
		    // Setup reruns whenever the list, adapter or data is missing or empty, so an empty
		    // result builds a new adapter and starts a new load on the next call.
		    if(this.listView == null || this.adapter == null || this.items == null || this.items.size() <= 0) {
		    	((ImageButton)this.rootView.findViewById(R.id.back_btn)).setOnClickListener(new MyCommentsBackClickListener(this));
		        this.listView = (ListView)this.rootView.findViewById(R.id.LV_my_Comments);
		        this.adapter = new CommentListAdapter(this.ownerActivity);
		        this.listView.setAdapter(this.adapter);
		        this.listView.setOnItemClickListener(this.itemClickListener);
		        // The new adapter is already attached when the load starts, so a result can be
		        // shown through it.
		        loadComments();
		        View[] headerParts = {this.rootView.findViewById(R.id.header_back_btn_part), this.rootView.findViewById(R.id.header_title_part)};
		        try {
		        	// invoke wraps an exception from the target in InvocationTargetException; the
		        	// catch rethrows its cause so the target's own exception propagates.
		        	ClassLookup.find("\u2040").getMethod("\u02cb", new Class[] {View[].class}).invoke(null, new Object[] {headerParts});
		        } catch (Throwable e) {
		        	throw e.getCause();
		        }
		        AssetManager assets = this.ownerActivity.getAssets();
		        Object tf;
		        try {
		        	// The value returned here is passed as a Typeface to the next call.
		        	tf = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, new Object[] {assets});
		        } catch (Throwable e) {
		        	throw e.getCause();
		        }
		        try {
		        	ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, new Object[] {(ViewGroup) rootView, tf});
		        } catch (Throwable e) {
		        	throw e.getCause();
		        }
		    }
		    ((NavigationHost)this.ownerActivity).setLoading(true);
		    // The host's loading state is set on every call, including when the cached view is
		    // reused.
		    return this.rootView;
	    } catch (Throwable undeclared) {
	    	// rethrow lets the checked Throwables from the reflective calls leave a method that
	    	// declares none.
	    	throw rethrow(undeclared);
	    }
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // arguments is stored under FRAGMENT_ARGUMENTS so it travels with the saved state.
        outState.putBundle("FRAGMENT_ARGUMENTS", arguments);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    final void loadComments() {
	    try {
	    	// Loads with the app language value, parentId and a fixed 10; any exception sets items
	    	// to null, which the adapter shows as zero rows.
	    	int userNo = AppUtils.getLanguage((Context) this.ownerActivity);
	    	FavoritesSync sync = new FavoritesSync(this);
	    	new CommentsService(this.ownerActivity).loadItems(userNo, this.parentId, 10, sync);
	    } catch(Exception ex) {
	    	this.items = null;
	    }
    }

    /** The load-more row: the next page after parentId. */
    final void refresh() {
    	// Takes the same path as a first load; what comes back depends on parentId at the time of
    	// the call.
    	loadComments();
    }

    /** The server refused the user: offer the sign-in. */
    final void onAuthError() {
    	showCommentDialog(this);
    }

    static void showCommentDialog(MyCommentsFragment fragment) {
    	// Builds a new dialog on each call; its SourceDialogListener keeps a reference to the
    	// fragment.
    	new LoginRequiredDialog(fragment.ownerActivity, new SourceDialogListener(fragment)).show();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    	// Each show starts a new load; a hide with no items asks the host to show a null message.
    	if(visible) {
    		loadComments();
        }
        else if(this.items == null || this.items.size() == 0)
            ((NavigationHost)ownerActivity).showMessage(null);
    }

    @Override
    public final void onLowMemory() {
    	super.onLowMemory();
	    // Asks for a garbage collection after the superclass handles low memory; the runtime may
	    // ignore the request.
	    System.gc();
    }

    @Override
    public final void onPrepare() {
    	// Opens TreeFragment with PARENT set to 0 through the host's animated navigation.
    	Bundle args = new Bundle();
    	args.putInt("PARENT", 0);
    	((NavigationHost)this.ownerActivity).openScreenAnimated(TreeFragment.class, args, false, null, true);
    }

    @Override
    public final void setHost(NavigationHost host) {
        super.setHost(host);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception is thrown unchanged;
        // the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Row count and contents come from the owner's items and loadMore fields, not from
     * ArrayAdapter's own storage; the typeface is loaded once in the constructor.
     */
    final class CommentListAdapter extends ArrayAdapter<CommentItem> {
        private Typeface typeface;
        private int textSize;
        private MyCommentsFragment owner;

        public CommentListAdapter(Activity activity) throws Throwable {
          super(activity, 0);
          this.owner = MyCommentsFragment.this;
          
          // Pixel size, applied with COMPLEX_UNIT_PX in getView so the text is not scaled a second
          // time.
          this.textSize = MyCommentsFragment.this.getResources().getDimensionPixelSize(R.dimen.frag_favorite_list_item_text_size);
          AssetManager assets = activity.getAssets();
          try {
              this.typeface = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, new Object[] {assets});
          } catch (Throwable e) {
              throw e.getCause();
          }
        }

        @Override
        public final int getViewTypeCount() {
            // Type 0 is a comment row and type 1 is the load-more row, so ListView only recycles a
            // view into a row of its own kind.
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            // Only the last position is the load-more row, and only while loadMore is set; for
            // example, 3 items with loadMore give a count of 4, and position 3 is type 1.
            if(position == getCount() - 1 && owner.loadMore)
                return 1;
            return 0;
        }

        @Override
        public final int getCount() {
        	// A null list counts as empty, so getView is never asked to read it.
        	if (owner.items == null)
                return 0;
            if(owner.loadMore)
                return owner.items.size() + 1;
            return owner.items.size();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
        	int itemType = getItemViewType(position);
                if(itemType == 1) {
                    // A load-more view is built only when none is recycled; a reused one keeps the
                    // listener and typeface set here.
                    if(convertView == null) {
                        convertView = owner.ownerActivity.getLayoutInflater().inflate(R.layout.row_rate_list_last_row, parent, false);
                        Button btnLoadMore = (Button)convertView.findViewById(R.id.btn_load_more);
                        btnLoadMore.setOnClickListener(owner.loadMoreListener);
                        btnLoadMore.setTypeface(this.typeface);
                    }
                } else {
                    ViewHolder holder = null;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = owner.ownerActivity.getLayoutInflater().inflate(R.layout.row_favorite_list, parent, false);
                        holder.textView = (TextView) convertView.findViewById(R.id.lbl);
                        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                        holder.textView.setTypeface(this.typeface);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    ViewHolder holderViewer = holder;
                    // Type 0 positions are always below items.size(), because the extra row exists
                    // only at the end.
                    CommentItem parentItem = owner.items.get(position);
                    // Shows the item's time; a null time shows none. A null item leaves the
                    // recycled view's old text.
                    if (holderViewer != null && holderViewer.textView != null && parentItem != null) {
                        holderViewer.textView.setText(parentItem.time);
                    }
                }
                return convertView;
        }
    }

    /**
     * Caches the row's label so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        TextView textView;

        private ViewHolder() {
            this.textView = null;
        }
    }
}
