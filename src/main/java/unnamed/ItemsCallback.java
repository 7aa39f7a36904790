/*
 * Receives a start signal, then a success flag with ItemEntry results.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsCallback {
    void onStart();

    void onResult(boolean success, ArrayList<ItemEntry> entries);
}
