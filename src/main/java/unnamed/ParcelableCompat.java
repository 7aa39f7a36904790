/*
 * Builds Parcelable.Creator objects from a ParcelableCompatCreatorCallbacks factory, choosing the
 * kind of creator by platform version each time it is called.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public class ParcelableCompat {

	/**
	 * From API 13 returns a class-loader-aware creator; below it, an AuxCreator wrapping the factory.
	 */
	public static <T> Parcelable.Creator<T> createParcelableCreator(
			ParcelableCompatCreatorCallbacks<T> aux) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			return ParcelableCreatorCompat.createParcelableCreator(aux);
		}
		// The fallback creator has no class-loader variant, so on these versions the factory
		// always receives a null loader.
		return new AuxCreator<T>(aux);
	}

	/**
	 * Wraps the factory for versions below HONEYCOMB_MR2; newArray passes the size straight
	 * through.
	 */
	static class AuxCreator<T> implements Parcelable.Creator<T> {

		final ParcelableCompatCreatorCallbacks<T> aux;

		public AuxCreator(ParcelableCompatCreatorCallbacks<T> aux) {
			this.aux = aux;
		}

		@Override
		public T createFromParcel(Parcel source) {
			return aux.createFromParcel(source, null);
		}

		@Override
		public T[] newArray(int size) {
			return aux.newArray(size);
		}

	}

}
