package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class TabStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		// No class loader is supplied when restoring the tab host's saved state.
		return new FragmentTabHost.SavedState(in, null);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost.SavedState[size];
	}
}
