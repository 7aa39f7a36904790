/*
 * Turns the outcome of an HTTP request into a success flag and an ApiResponse error kind, posted
 * through the controller's Handler as a DeliverResultRunnable. Nothing is posted while the
 * controller has no listener. onStart posts only an EmptyRunnable.
 */
package unnamed;

import java.net.HttpURLConnection;

final class JsonRequestCallback implements HttpResponseCallback 
{
	private HomeSearchController owner = null;
	
	JsonRequestCallback(HomeSearchController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onStart() {

		if (owner.listener != null)
		{
			owner.handler.post(new EmptyRunnable(this));
		}
	}

	@Override
	public void onResult(String data, boolean success, HttpURLConnection connection, TransferCallback.TransferStatus error)
	{
		ApiResponse.ResultStatus status = null;
		ApiResponse.ParsedResponse response = null;

		
		if (success == true)
		{
			
			try
			{
				// Any exception while parsing counts as an unsuccessful result and ends here.
				response = ApiResponse.parseResponse(owner.home, data);
				status = response.status;
			}
			catch (Exception e)
			{
				
				if (owner.listener != null)
				{
					owner.handler.post(new DeliverResultRunnable(owner,false, ApiResponse.Codes.ErrorKind.unSuccess));
				}
				return;
			}
			
			// A parsed success maps to true and success, a need-login status maps to
			// authentication_error, and every other status maps to unSuccess.
			if (status == ApiResponse.ResultStatus.STATUS_SUCCESS)
			{
				if (owner.listener != null)
				{
					owner.handler.post(new DeliverResultRunnable(owner,true, ApiResponse.Codes.ErrorKind.success));
				}
				return;
			}
			else if (status == ApiResponse.ResultStatus.STATUS_NEED_LOGIN)
			{
				
				if (owner.listener != null)
				{
					owner.handler.post(new DeliverResultRunnable(owner,false, ApiResponse.Codes.ErrorKind.authentication_error));
				}
				return;
			}
			else
			{

				if (owner.listener != null)
				{
					owner.handler.post(new DeliverResultRunnable(owner,false, ApiResponse.Codes.ErrorKind.unSuccess));
				}
				return;
			}
		}
		else
		{
			// Of the transport failures, only a missing auth token is reported as an
			// authentication error; every other one falls through to the generic failure below.
			if (error == TransferCallback.TransferStatus.NO_AUTH_TOKEN)
			{
				if (owner.listener != null)
				{
					owner.handler.post(new DeliverResultRunnable(owner,false, ApiResponse.Codes.ErrorKind.authentication_error));
				}
				return;
			}
		}
		// Reached only for failed transfers other than NO_AUTH_TOKEN, since each branch of the
		// success path returns first.
		if (owner.listener != null)
		{
			owner.handler.post(new DeliverResultRunnable(owner,false, ApiResponse.Codes.ErrorKind.unSuccess));
		}
	}
}
