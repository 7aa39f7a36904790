/*
 * Adapts a ParcelableCompatCreatorCallbacks factory to Parcelable.ClassLoaderCreator by forwarding
 * each call to it. The one-argument createFromParcel passes a null class loader, and the
 * two-argument form passes the caller's loader through.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class AuxClassLoaderCreator<T> implements Parcelable.ClassLoaderCreator<T> {
	private final ParcelableCompatCreatorCallbacks<T> aux;

	public AuxClassLoaderCreator(ParcelableCompatCreatorCallbacks<T> aux) {
		this.aux = aux;
	}

	@Override
	public T createFromParcel(Parcel parcel) {
		return this.aux.createFromParcel(parcel, null);
	}

	@Override
	public T createFromParcel(Parcel in, ClassLoader loader) {
		return this.aux.createFromParcel(in, loader);
	}

	@Override
	public T[] newArray(int size) {
		return this.aux.newArray(size);
	}
}
