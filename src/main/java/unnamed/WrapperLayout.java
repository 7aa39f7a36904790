/*
 * FrameLayout that wraps a single view. wrap creates it with the view's context, gives it the
 * view's layout params, and adds the view so that it fills the wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class WrapperLayout extends FrameLayout {

    /**
     * Wraps the view in a new WrapperLayout that takes over its layout params.
     */
    static WrapperLayout wrap(View view) {
        final WrapperLayout wrapper = new WrapperLayout(view.getContext());
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // A view without layout params leaves the wrapper's own params unset.
        if (layoutParams != null) {
            wrapper.setLayoutParams(layoutParams);
        }

        // Replacing the child's params after handing them over makes it fill the wrapper instead
        // of keeping its old size.
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wrapper.addView(view);
        return wrapper;
    }

    public WrapperLayout(Context context) {
        super(context);
    }
    
    // Only this layout's own state is saved, not its children's.
    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
            dispatchFreezeSelfOnly(container);
    }

    @Override
    protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
            dispatchThawSelfOnly(container);
    }
}
