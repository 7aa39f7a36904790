/*
 * Turns HTTP results of the comments request into PagedCallback outcomes, posting each to the
 * service's handler so they run on that thread. A successful transfer is parsed: a success status
 * yields the parsed list, a login-required status an authentication error, and any other status
 * unSuccess. A failed transfer maps NO_AUTH_TOKEN to an authentication error and anything else to
 * internet_error.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;

final class ResponseHandler implements HttpResponseCallback {

    final CommentsService owner;

    ResponseHandler(CommentsService owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onStart() {

        // This check only decides whether to post; the notifier reads the callback again when it
        // runs.
        if (owner.callback != null) {
            owner.handler.post(new FavoritesStartNotifier(this));
        }
    }

    @Override
    public final void onResult(String responseText, boolean success, HttpURLConnection connection, TransferCallback.TransferStatus status) {

        // success covers only the transfer; the server's own status is checked next.
        if (success) {
            ApiResponse.ParsedResponse parsedResponse = ApiResponse.parseResponse(owner.context, responseText);

            if (parsedResponse.status == ApiResponse.ResultStatus.STATUS_SUCCESS) {
                ArrayList<CommentItem> arr = CommentsService.parseItems(parsedResponse.data);

                if (owner.callback != null) {
                    owner.handler.post(new ActionRunnable(owner, true, ApiResponse.Codes.ErrorKind.success, arr));
                }
            } else if (parsedResponse.status == ApiResponse.ResultStatus.STATUS_NEED_LOGIN) {
                if (owner.callback != null) {
                    owner.handler.post(new ActionRunnable(owner, false, ApiResponse.Codes.ErrorKind.authentication_error, null));
                }
            } else if (owner.callback != null) owner.handler.post(new ActionRunnable(owner, false, ApiResponse.Codes.ErrorKind.unSuccess, null));
        }
        else if (status == TransferCallback.TransferStatus.NO_AUTH_TOKEN) {
            if (owner.callback != null) {
                owner.handler.post(new ActionRunnable(owner, false, ApiResponse.Codes.ErrorKind.authentication_error, null));
            }
        } else if (owner.callback != null) owner.handler.post(new ActionRunnable(owner, false, ApiResponse.Codes.ErrorKind.internet_error, null));
    }
}
