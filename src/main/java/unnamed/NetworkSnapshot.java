/*
 * Plain holder for one network reading. It starts inactive, with error code 0 and state IDLE.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkSnapshot
{
	public boolean active = false;
	public int errorCode = 0;
	public NetworkInfo.DetailedState detailedState = NetworkInfo.DetailedState.IDLE;
}
