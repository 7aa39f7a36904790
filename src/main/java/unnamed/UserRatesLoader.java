package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's rates from the server.
 */
public final class UserRatesLoader{
	private static final byte[] encodedKey = {60, 79, -19, 120, -8, -15, -8, 16, -20, 16, -18, -9, 14, -18, 3, -5, -37, 41, 3,
			-10, 3, -8, -15, -8, 16, -20, 16, -18, -9, 10, -14, 15, -2, -41, 30};
	/**
	 * Handler() binds to the constructing thread's Looper. That thread must have one, and
	 * deliverResult runs tasks there.
	 */
	Handler handler = new Handler();
	Activity activity = null;
	ResultsLoader callback = null;
	/** HttpTask callback implementation. */
	private ConnectionCallback listener = new ConnectionCallback(this);
	//*********************************************************************************************//
	//													public construct														//
	//*********************************************************************************************//
	public  UserRatesLoader(Activity activity_)
	{
		activity = activity_;
	}
	//*********************************************************************************************//
	//														public methods														//
	//*********************************************************************************************//

	/**
	 * Requests the user's rates from the server.
	 * @param rate Int, The number rated.
	 * @param sourceid Int, The id of Source/Category the rating belongs to.
	 * @param callback_ ResultsLoader, The callback object.
	 */
	public final void load(int rate,int sourceid,ResultsLoader callback_)
	{
		try {
			callback = callback_;
			ArrayList<UploadRequest> postData = new ArrayList<UploadRequest>();
			// Both field names come from decodeString. Values are sent as strings, and the second
			// one is always "10".
			postData.add(new UploadRequest(decodeString(encodedKey[7],0), Integer.toString(sourceid), UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(decodeString(-1,1), Integer.toString(10), UploadRequest.PostDataType.String));

			// The request class and its methods are resolved by name at runtime.
			Object mt;
			try {
				// The request class is created and called by name. Each catch rethrows the cause,
				// which for an invocation failure is the exception thrown by the invoked code.
				mt = ClassLookup.find("\ufb55").getDeclaredConstructor(Context.class).newInstance(activity);
			} catch (Throwable e) {
				throw e.getCause();
			}
			String url = Constants.ResourceStrings.ratesUrl;
			try {
				ClassLookup.find("\ufb55")
						.getMethod("\u02cb", String.class, int.class, ArrayList.class, ArrayList.class, ArrayList.class,
						int.class, int.class, boolean.class, boolean.class)
						.invoke(mt, url, 0, null, null, postData, 10, rate, true, false);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// The same method name has two overloads: the nine-argument one sends the request and
			// this one registers the listener.
			try {
				ClassLookup.find("\ufb55").getMethod("\u02cb", HttpResponseCallback.class).invoke(mt, listener);
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable t) {
			// Lets checked exceptions leave load undeclared. The RuntimeException return type
			// only allows the "throw" form here.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Posts the request result to the handler's thread.
	 */
	void deliverResult(boolean success_, ApiResponse.Codes.ErrorKind error_, ArrayList list_) {
		// ResultDelivery runs on the handler's thread, not on the caller's.
		handler.post(new ResultDelivery(this, success_, error_, list_));
	}
	
	/**
	 * Parses JSON data to DataHolder list.
	 * @param data JSONObject, The data to parse.
	 * @return Array list of DataHolder.
	 */
	static ArrayList<DataHolder> parseRates(JSONObject data){
		ArrayList<DataHolder> data_ = new ArrayList<DataHolder>();
      
		try {
			// If the rates array is missing, the catch returns an empty list. A failure on row i
			// keeps rows 0 to i-1.
			JSONArray ratesTable_ = data.getJSONArray(RateColumns.ratesTable);
			int count_ = ratesTable_.length();
			
			for (int i=0;i<count_;i++) 
			{
				JSONObject ssd = new JSONObject();
				ssd = ratesTable_.getJSONObject(i);
				DataHolder dh = new DataHolder();
				
				// optInt gives 0 for any missing column.
				dh.index =ssd.optInt(RateColumns.idColumn);
				dh.count = ssd.optInt(RateColumns.qidColumn);
				dh.length = ssd.optInt(RateColumns.rateColumn);
				String time = ssd.optString(RateColumns.timeColumn);
				// A JSON null time can arrive as the text "null". It is stored as an empty label.
				if (time.equals("null") || time == null)
					time = "";
				dh.label = time;
				dh.offset = ssd.optInt(RateColumns.uidColumn);
				data_.add(dh);
				
			}
		} catch (JSONException jex) {
			jex.printStackTrace();
		}
		
		return data_;
	}
	
	/**
	 * Decodes a string from the encodedKey table.
	 */
	private static String decodeString(int startIndex_,int textLength_) {
		int keyIndex_ = startIndex_ + 4;
		int value_ = 117;
		// Output length is textLength_ * 3 + 15 bytes, e.g. 18 for textLength_ 1. The table is
		// read from index startIndex_ + 5 onward.
		byte rv_[] = new byte[(textLength_ * 3) + 15];
		for (int v_ = 0; ; v_++)
		{
			rv_[v_] = (byte) value_;
			keyIndex_++;
			if (v_ == rv_.length - 1)
				return new String(rv_, 0);
			value_ = encodedKey[keyIndex_] + value_ + 3;
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
