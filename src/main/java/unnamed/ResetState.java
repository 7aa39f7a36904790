package unnamed;

import java.util.Timer;

/** What ResetRunnable clears: a pending value, a cursor it rewinds to 0 and a timer it drops. */
final class ResetState {
	int pending;
	Cursor cursor;
	Timer timer;

	interface Cursor {
		void setPosition(int position);
	}
}
