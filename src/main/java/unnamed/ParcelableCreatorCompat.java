package unnamed;

import android.os.Parcelable;

class ParcelableCreatorCompat {

    /**
     * Returns a new creator each call, wrapping the given callbacks.
     */
    static <T> Parcelable.Creator<T> createParcelableCreator(AuxCreator<T> callbacks) {
        return new AuxClassLoaderCreator<T>(callbacks);
    }

}
