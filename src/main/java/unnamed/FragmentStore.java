/*
 * Abstract contract for a fragment container: finding fragments by id, saving them to and
 * restoring them from a Bundle under a key, reporting emptiness and starting a
 * FragmentTransaction.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

public abstract class FragmentStore
{
	public abstract Fragment restoreFragment(Bundle bundle,String attr);
    public abstract FragmentTransaction beginTransaction();
    public abstract boolean isEmpty();
    public abstract void putFragment(Bundle bundle, String key, Fragment f);
    public abstract Fragment findFragment(String id);
}
