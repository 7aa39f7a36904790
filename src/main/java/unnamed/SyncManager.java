/*
 * Shared state for sending a comment. It holds the context, the CommentSubmitter to notify, the
 * pending text, the Handler that notifiers are posted to, and a SyncResponseListener bound to this
 * manager. It also holds a static byte table and decodeString, which builds a string from a slice
 * of that table.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class SyncManager
{
	public static final byte[] keyBytes = {
		51, 28, 16, -12, 3, 10, 3, -6, -14, 0, -2, 6,
		-11, -8, 19, -17, 3, 4, -10, 27, -21, -14, 6, 3,
		10, 3, -6, -14, 0, -2, 6, -11, -8, 19,
		-23, 13, -21, 2, 3, 10, 3, -12, -12, 48, -47, -7,
		-6, 16, -15, 11, -1, 3, 10, 3, -6, -14, 0, -2,
		6, -11, -8, 41, -29, 3, 10, 3, -6, -14,
		0, -2, 6, -11, -8, 19, -22, 8, 3 };
	public static int seed = 42;
	public Context context;
	public CommentSubmitter commentSubmitter;
	public String pendingText = "";
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the manager. That thread
	 * must have a looper, and posted notifiers run on it.
	 */
	Handler handler = new Handler();
	public SyncResponseListener syncListener = new SyncResponseListener(this);
    
    public SyncManager(Context context)
    {
        this.context = context;
    }
    
    
	/**
	 * Builds length + 13 bytes. The first is 117 - 3*key, and each later byte is the previous one
	 * minus the next keyBytes entry (starting at offset + 4) minus 2, wrapped to a byte. The
	 * hibyte-0 String constructor turns each byte into one char in 0..255. For example, length 0
	 * with offset 0 gives 13 chars and reads keyBytes[4] through keyBytes[15]; in general offset +
	 * length + 15 must be a valid index.
	 */
	public static String decodeString(int length, int offset, int key)
	{
		int lastIndex = length + 12;
		int currentByte = 117 - key * 3;
		byte[] bytes = new byte[lastIndex + 1];
		int i = -1;
		offset += 4;
		do
		{
			i++;
			bytes[i] = (byte)currentByte;
			if(i == lastIndex) break;
			currentByte = currentByte - keyBytes[offset];
			currentByte -= 2;
			offset++;
		}
		while(true);
		return new String(bytes, 0);
	}
}
