/*
 * Builds a Parcelable.Creator by wrapping the given compat callbacks in a new
 * AuxClassLoaderCreator.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class ParcelableCreatorCompat {

    static <T> Parcelable.Creator<T> createParcelableCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
        return new AuxClassLoaderCreator<T>(callbacks);
    }

}
