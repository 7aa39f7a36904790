/*
 * Receives a comment load's start, then success, ErrorKind and parsed comments.
 */
package unnamed;

import java.util.ArrayList;

public interface PagedCallback extends ApiResponse.Codes {

    void onStart();

    void onResult(boolean success, ErrorKind errorKind, ArrayList<CommentItem> arr);

}
