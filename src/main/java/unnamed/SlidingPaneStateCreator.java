package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

public final class SlidingPaneStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Restores a sliding pane's saved state from the parcel, with null as the second
        // constructor argument.
        return new SlidingPaneLayout.SavedState(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // The framework requests this array, and its elements start as null.
        return new SlidingPaneLayout.SavedState[size];
    }
}
