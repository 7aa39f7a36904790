/*
 * Shows one comment and its replies in a dialog list, and fetches the comment again from
 * CommentsService when shown. The constructor seeds comments with the comment followed by its
 * replies. show() inflates the layout, attaches the adapter and starts the sync, whose results
 * arrive in CommentDetailLoadListener. That listener writes loadState and comments on this dialog
 * and refreshes adapter, so the adapter reads both fields again on every count and view call.
 * While loadState is not LoadingFinished, the list gets one extra last row holding a progress bar
 * or a retry button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public final class CommentDetailDialog extends Dialog {

    private Context context = null;
    CommentItem comment = null;
    private ListView listView = null;
    ArrayList<CommentItem> comments = null;
    CommentListAdapter adapter = null;
    /**
     * Starts as LoadingFinished, so the list shows only the seeded comments with no load row until
     * the listener's onStart switches it.
     */
    LoadState loadState;
    CommentDetailLoadListener loadListener;

    public CommentDetailDialog(Context context, CommentItem comment) {
        super(context);
        this.loadState = LoadState.LoadingFinished;
        this.loadListener = new CommentDetailLoadListener(this);

        this.context = context;
        this.comment = comment;
        // With a null comment, comments stays null and the adapter reports zero rows in every load
        // state.
        if(this.comment != null) {
            this.comments = new ArrayList<>();
            this.comments.add(this.comment);
            if(comment.replies != null) {
                this.comments.addAll(comment.replies);
            }
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog);

    }

    @Override
    public final void show() {
        // The layout and adapter are built here rather than in the constructor, so each show()
        // creates a new adapter; the listener reads the adapter field on every callback and so
        // always refreshes the current one.
        setContentView(R.layout.dlg_comment_detail);
        this.listView = (ListView) findViewById(R.id.lv_comments);
        findViewById(R.id.btnClose).setOnClickListener(new CommentDetailCloseListener(this));
        adapter = new CommentListAdapter();
        listView.setAdapter(adapter);

        super.show();

        // The sync starts only after adapter is assigned, because the listener dereferences
        // dialog.adapter in each callback.
        Context context = getContext();
        CommentItem item = this.comment;
        CommentDetailLoadListener loadListener = this.loadListener;
        CommentsService service = new CommentsService(context);
        service.syncItem(item, loadListener);
    }

    // loads the comment again, e.g. after the user pressed retry
    static void reload(CommentDetailDialog dialog) {
        // Repeats the sync from show() with the same listener, so results update the existing
        // list. adapter must already exist, which holds only after show() has run.
        Context context = dialog.getContext();
        CommentItem item = dialog.comment;
        CommentDetailLoadListener loadListener = dialog.loadListener;
        CommentsService service = new CommentsService(context);
        service.syncItem(item, loadListener);
    }

    /**
     * Renders comment rows and the trailing load row from the owner's fields and keeps no list of
     * its own. Its ArrayAdapter base is created empty with resource 0, and getCount and getView
     * replace its behaviour.
     */
    final class CommentListAdapter extends ArrayAdapter {

        private int textSize = 0;
        private int placeholderCount = 0;
        private int minimumCount = 1;
        private Typeface typeface;
        CommentDetailDialog owner;

        public CommentListAdapter() {
            super(CommentDetailDialog.this.getContext(), 0);
            owner = CommentDetailDialog.this;
            try {
                AssetManager assets = getContext().getAssets();
                Typeface loaded;
                // The Typeface comes from a reflective static call that takes the AssetManager.
                // The inner catch rethrows the cause, so an exception raised inside that method is
                // not left wrapped by reflection.
                try {
                    Object[] args = {assets};
                    loaded = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                this.typeface = loaded;
                // The size is a dimension resource in pixels and is later applied with
                // COMPLEX_UNIT_PX, so it is not scaled a second time.
                this.textSize = getContext().getResources().getDimensionPixelSize(R.dimen.frag_favorite_list_item_text_size);
            } catch (Throwable thrown) {
                // Any failure, checked or not, leaves the constructor through rethrow, so the
                // constructor declares no throws clause.
                throw rethrow(thrown);
            }
        }

        @Override
        public final int getViewTypeCount() {
            // Two view types keep recycled convertViews apart: type 0 is a comment row and type 1
            // is the loading/retry row.
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            // Only the last position is type 1, and only while Loading or Retry. For example, 3
            // comments in the Loading state give a count of 4, and position 3 is type 1.
            return position == getCount() - 1 && this.owner.loadState != LoadState.LoadingFinished ? 1 : 0;
        }

        @Override
        public final int getCount() {
            if(this.owner.comments == null) {
                return 0;
            } else {
                int count = this.owner.comments.size();
                // The load row is an extra position after the comments, not an element of the
                // list.
                return this.owner.loadState == LoadState.LoadingFinished ? count : count + 1;
            }
        }

        @Override
        public final boolean isEnabled(int position) {
            // Every row is disabled, so tapping a row does nothing; the retry button inside the
            // load row has its own click listener.
            return false;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            if(position == getCount() - 1 && owner.loadState != LoadState.LoadingFinished) {
                // The retry listener is attached only when the row is inflated; a recycled type-1
                // row already carries one.
                if(view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.row_comment_loading, parent, false);
                    CommentRetryClickListener retryListener = new CommentRetryClickListener(CommentDetailDialog.CommentListAdapter.this);
                    view.findViewById(R.id.btn_retry).setOnClickListener(retryListener);
                }

                if(this.owner.loadState == LoadState.Loading) {
                    view.findViewById(R.id.btn_retry).setVisibility(View.GONE);
                    view.findViewById(R.id.loadingProgress).setVisibility(View.VISIBLE);
                } else if(owner.loadState == LoadState.Retry) {
                    view.findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
                }
            } else {
                CommentViewHolder holder;
                if(view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.row_user_comments, parent, false);
                    holder = owner.new CommentViewHolder();
                    holder.titleView = (TextView)view.findViewById(R.id.tv_comment_title);
                    holder.bodyView = (TextView)view.findViewById(R.id.tv_comment_body);
                    holder.titleView.setMaxLines(20);
                    holder.titleView.setMinLines(1);
                    holder.bodyView.setMaxLines(20);
                    holder.bodyView.setMinLines(1);
                    holder.titleView.setTypeface(this.typeface);
                    holder.bodyView.setTypeface(this.typeface);
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                    holder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                    view.setTag(holder);
                } else {
                    holder = (CommentViewHolder)view.getTag();
                }

                // Positions in this branch are below the number of comments, so they index
                // comments directly.
                CommentItem comment = this.owner.comments.get(position);
                // The title line shows the comment's time.
                holder.titleView.setText(comment.time);
                holder.bodyView.setText(comment.text);
            }

            return view;
        }

        /**
         * T is inferred as RuntimeException at the call site, so checked exceptions are thrown
         * without being declared. The method never returns, and the caller's throw only satisfies
         * the compiler.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Caches a comment row's two text views in the row's tag, so rebinding skips findViewById.
     */
    final class CommentViewHolder {

        private CommentDetailDialog owner;
        TextView titleView;
        TextView bodyView;

        private CommentViewHolder() {
            owner = CommentDetailDialog.this;
            this.titleView = null;
            this.bodyView = null;
        }

    }

    /**
     * Loading shows the progress bar in the load row, Retry shows the retry button, and
     * LoadingFinished removes the row.
     */
    enum LoadState {
        Loading,
        Retry,
        LoadingFinished;
    }

}
