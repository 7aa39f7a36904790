/*
 * Handles the HTTP lifecycle of a rating submission. On start it posts a UI task that locks the
 * rating controls; on result it maps the outcome to an error kind and posts one RateResultTask
 * through the submitter's handler. Each branch posts exactly one result task, always carrying the
 * submitter's resultText, before the connection is disconnected.
 */
package unnamed;

import java.net.HttpURLConnection;

final class SubmitCallback implements HttpResponseCallback {
    final RateSubmitter submitter;

    SubmitCallback(RateSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void onStart() {
        // Goes through the submitter's handler, so the view changes run on that handler's thread.
        this.submitter.handler.post(new SubmitUiRunnable(this));
    }

    @Override
    public final void onResult(String response, boolean success, HttpURLConnection connection,
                                 TransferCallback.TransferStatus transferStatus) {
        if (success) {
            // The response is parsed only when the transfer succeeded; a null parse result is
            // reported as unSuccess.
            ApiResponse.ParsedResponse parsedResponse = ApiResponse.parseResponse(this.submitter.context, response);
            if (parsedResponse == null || parsedResponse.status != ApiResponse.ResultStatus.STATUS_SUCCESS) {
                // Among parsed results that are not a success, DUPLICATION gives duplication,
                // STATUS_NEED_LOGIN gives authentication_error, and any other status gives
                // unSuccess.
                if (parsedResponse != null && parsedResponse.status == ApiResponse.ResultStatus.DUPLICATION) {
                    this.submitter.handler.post(new RateResultTask(this.submitter, false, ApiResponse.Codes.ErrorKind.duplication, this.submitter.resultText));
                } else if (parsedResponse != null && parsedResponse.status == ApiResponse.ResultStatus.STATUS_NEED_LOGIN) {
                    this.submitter.handler.post(new RateResultTask(this.submitter, false, ApiResponse.Codes.ErrorKind.authentication_error, this.submitter.resultText));
                } else {
                    this.submitter.handler.post(new RateResultTask(this.submitter, false, ApiResponse.Codes.ErrorKind.unSuccess, this.submitter.resultText));
                }
            } else {
                this.submitter.handler.post(new RateResultTask(this.submitter, true, ApiResponse.Codes.ErrorKind.success, this.submitter.resultText));
            }
        } else if (transferStatus == TransferCallback.TransferStatus.NO_AUTH_TOKEN) {
            // A failed transfer with NO_AUTH_TOKEN is reported as an authentication error; every
            // other failed transfer becomes internet_error.
            this.submitter.handler.post(new RateResultTask(this.submitter, false, ApiResponse.Codes.ErrorKind.authentication_error, this.submitter.resultText));
        } else {
            this.submitter.handler.post(new RateResultTask(this.submitter, false, ApiResponse.Codes.ErrorKind.internet_error, this.submitter.resultText));
        }
        try {
            // Runs after the result is posted; a null connection or a failed disconnect is only
            // logged.
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
