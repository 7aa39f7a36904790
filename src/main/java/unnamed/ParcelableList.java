package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableList implements Parcelable {
	FragmentState[] entries;
	BackStackRecordState[] fragmentStates;
	int[] ids;

	public ParcelableList() {
		super();
	}

	/**
	 * Reads in the order writeToParcel writes: entries, ids, then fragmentStates.
	 */
	public ParcelableList(Parcel in) {
		super();
		entries = in.createTypedArray(FragmentState.CREATOR);
		ids = in.createIntArray();
		fragmentStates = in.createTypedArray(BackStackRecordState.CREATOR);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelableListCreator();

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor.
		dest.writeTypedArray(entries, flags);
		dest.writeIntArray(ids);
		dest.writeTypedArray(fragmentStates, flags);
	}
}
