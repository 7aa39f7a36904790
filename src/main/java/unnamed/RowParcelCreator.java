package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds BackStackRecordState objects from a Parcel. newArray returns a typed array of the
 * requested size.
 */
final class RowParcelCreator implements Parcelable.Creator 
{
	@Override
	public final Object createFromParcel(Parcel in)
    {
        return new BackStackRecordState(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BackStackRecordState[size];
    }
}
