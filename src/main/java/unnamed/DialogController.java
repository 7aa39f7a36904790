/*
 * Holds a context, an optional sync callback and a message. It delivers a sync result to that
 * callback through a Handler created with this object, and it keeps a static byte table with a
 * routine that builds a string from it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class DialogController {
		public Context context;
		private Handler handler = new Handler();

		UpdateManager.SyncCallback callback = null;
		DbFileWriter listener = new DbFileWriter(this);

		String message = "";

		DialogController() {
		}

		/**
		 * Does nothing when no callback is set. Otherwise the callback runs later on the handler's
		 * looper thread, not inside this call.
		 */
		public static void postResult(DialogController controller, final boolean flag) {
			if (controller.callback != null) {
				controller.handler.post(new ResultNotifyTask(controller, flag));
			}
		}

	static final byte[] keyTable = new byte[]
			{102, 91, -95, 74, -6, -13, -6, 17, 3, -13, -7, 7, -35, 36, -9, 8, -26, 14, 12, 0, -11, 5, -2};

	// Rebuilds an encoded string from keyTable.
	static String unpackString (int keyCount, int pick, int shift) {
		// The output length drops by three for each keyCount; for example, keyCount 1 gives 17
		// bytes. Reading of the table starts at index 4*shift+4.
		int stage = 20 - 3 * keyCount;
		int key = 4 * shift + 4;
		byte[] table = keyTable;
		byte[] output = new byte[stage];
		int loopEnd = stage - 1;
		int key1 = 117 + 4 * pick;
		int i = 0;

		while (true) {
			output[i] = (byte) key1;

			if (i == loopEnd) {
				return new String(output, 0);
			}

			key1 += table[key] + 1;
			i++;
			key += 1;
		}
	}
}
