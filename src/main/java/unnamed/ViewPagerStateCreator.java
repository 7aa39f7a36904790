package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

/**
 * Rebuilds ViewPager saved state from a parcel, using the given class loader for nested state.
 */
public final class ViewPagerStateCreator implements ParcelCreatorCallbacks {
    @Override
    public final Object createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return new ViewPager.SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ViewPager.SavedState[size];
    }
}
