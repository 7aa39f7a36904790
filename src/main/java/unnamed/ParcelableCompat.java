package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCompat {

	/**
	 * Returns an AuxCreator wrapping the factory on every API level.
	 */
	public static <T> Parcelable.Creator<T> createParcelableCreator(
			ParcelFactory<T> aux) {
		if (Build.VERSION.SDK_INT >= 13) {
			ParcelableCreatorCompat.createParcelableCreator(aux);
		}
		return new AuxCreator<T>(aux);
	}

	/**
	 * Forwards every read to the factory with a null class loader.
	 */
	static class AuxCreator<T> implements Parcelable.Creator<T> {

		final ParcelFactory<T> aux;

		public AuxCreator(ParcelFactory<T> aux) {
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
