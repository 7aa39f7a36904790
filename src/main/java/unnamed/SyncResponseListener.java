/*
 * Maps each HTTP outcome of the comment request to a CommentSubmitter call on the manager's
 * handler. onStart posts a SyncStartNotifier. onResult posts one SyncResultNotifier with a success
 * flag and an ErrorKind. A parsed success reports true when data is absent or its success key is
 * 1. Login-needed and NO_AUTH_TOKEN map to authentication_error, other parsed statuses map to
 * unSuccess, and other transport failures map to internet_error.
 */
package unnamed;

import java.net.HttpURLConnection;

import unnamed.ApiResponse.Codes.ErrorKind;
import unnamed.ApiResponse.ParsedResponse;
import unnamed.ApiResponse.ResultStatus;
import unnamed.TransferCallback.TransferStatus;

public final class SyncResponseListener implements HttpResponseCallback
{
	final SyncManager owner;
	
	SyncResponseListener(SyncManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onStart()
	{
		owner.handler.post(new SyncStartNotifier(this));
	}
	
	@Override
	public void onResult(String response, boolean success,
			HttpURLConnection request, TransferStatus status)
	{
		// Here success only means the transfer worked; the parsed body's own status decides the
		// outcome.
		if(success)
		{
			final ParsedResponse parseResponse = ApiResponse.parseResponse(owner.context,
					response);
			if(parseResponse.status == ResultStatus.STATUS_SUCCESS)
			{
				boolean res = false;
				if(parseResponse.data == null)
				{
					res = true;
				}
				else
				{
					// A missing key reads as 0, so the flag is false unless the server sends 1.
					res = parseResponse.data
									.optInt(ResponseKeys.successKey, 0) == 1;
				}
				// Notifiers are posted only while a submitter is set; with none, the outcome is
				// dropped.
				if(owner.commentSubmitter != null) owner.handler.post(new SyncResultNotifier(owner, res, ErrorKind.success));
			}
			else if(parseResponse.status == ResultStatus.STATUS_NEED_LOGIN)
			{
				if(owner.commentSubmitter != null) owner.handler.post(new SyncResultNotifier(owner, false, ErrorKind.authentication_error));
			}
			else
			{
				if(owner.commentSubmitter != null) owner.handler.post(new SyncResultNotifier(owner, false, ErrorKind.unSuccess));
			}
		}
		else if(status == TransferStatus.NO_AUTH_TOKEN)
		{
			if(owner.commentSubmitter != null) owner.handler.post(new SyncResultNotifier(owner, false, ErrorKind.authentication_error));
		}
		else
		{
			if(owner.commentSubmitter != null) owner.handler.post(new SyncResultNotifier(owner, false, ErrorKind.internet_error));
		}
	}
}
