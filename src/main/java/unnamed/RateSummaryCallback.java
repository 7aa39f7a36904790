/*
 * Turns an HTTP rating response into a result for RateSummaryLoader. onStart posts the loading
 * state to the loader's handler. onResult parses the body and calls deliverResult with success or
 * an error kind, passing lastRequest back unchanged.
 */
package unnamed;

import java.net.HttpURLConnection;

import unnamed.ApiResponse.Codes.ErrorKind;
import unnamed.ApiResponse.ParsedResponse;
import unnamed.ApiResponse.ResultStatus;

final class RateSummaryCallback implements HttpResponseCallback {
	final RateSummaryLoader presenter;

	RateSummaryCallback(RateSummaryLoader loader) {
		presenter = loader;
	}

	@Override
	public final void onStart() {
		presenter.handler.post(new RateShowRunnable(this));
	}

	@Override
	public final void onResult(String response, boolean isSucessful, HttpURLConnection httpurlconnection, TransferCallback.TransferStatus status) {
		// A false flag means the transfer itself failed and is reported as internet_error. A reply
		// that parsed but did not succeed maps to authentication_error on STATUS_NEED_LOGIN, and
		// to unSuccess otherwise, including when the body can't be parsed.
		if (isSucessful) {
			ParsedResponse parsedresponse = ApiResponse.parseResponse(presenter.context, response);
			if (parsedresponse != null && parsedresponse.status == ResultStatus.STATUS_SUCCESS) {
				// The rating is packed into ViewState fields: alpha holds the average, x the voter
				// count and y the user's own rating.
				ViewState rateviewstate = new ViewState();
				rateviewstate.alpha = (float) parsedresponse.data.optDouble(RateKeys.AVERAGE_KEY);
				rateviewstate.x = parsedresponse.data.optInt(RateKeys.COUNT_KEY);
				rateviewstate.y = parsedresponse.data.optInt(RateKeys.MY_RATE_KEY);
				RateSummaryLoader.deliverResult(presenter, true, ErrorKind.success, presenter.lastRequest, rateviewstate);
			} else if (parsedresponse != null && parsedresponse.status == ResultStatus.STATUS_NEED_LOGIN)
				RateSummaryLoader.deliverResult(presenter, false, ErrorKind.authentication_error, presenter.lastRequest, null);
			else
				RateSummaryLoader.deliverResult(presenter, false, ErrorKind.unSuccess, presenter.lastRequest, null);
		} else
			RateSummaryLoader.deliverResult(presenter, false, ErrorKind.internet_error, presenter.lastRequest, null);
		// The connection can be null, as TextReadCallback passes after a failed read. The
		// resulting NullPointerException is caught here.
		try {
			httpurlconnection.disconnect();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return;
	}
}
