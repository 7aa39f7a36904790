/*
 * Carries one result, made of a success flag, an error kind and an item list fixed at
 * construction, and hands it unchanged to the callback of the given service when run.
 */
package unnamed;

import java.util.ArrayList;

final class ActionRunnable implements Runnable {
	private CommentsService service;

	private final boolean success;
	private final ApiResponse.Codes.ErrorKind kind;
	private final ArrayList items;

	ActionRunnable(CommentsService service, boolean success, ApiResponse.Codes.ErrorKind kind, ArrayList items) {
		this.service = service;
		this.success = success;
		this.kind = kind;
		this.items = items;
	}

    @Override
    public final void run() {
        // The callback is read from the service at run time, so whichever callback is set when
        // this runs receives the result.
        service.callback.onResult(this.success, this.kind, this.items);
    }
}
