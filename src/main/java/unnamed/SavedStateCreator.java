package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;

/**
 * Rebuilds DrawerLayout.SavedState from a parcel and sizes arrays for unparcelling.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DrawerLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }
}
