/*
 * Reports a request's start, then its end with success and ErrorKind.
 */
package unnamed;

public interface LoadCallback extends ApiResponse.Codes {

    void onRequestStarted();

    void onRequestFinished(boolean success, ErrorKind errorKind);
}
