/*
 * Turns a response string into a ParsedResponse that holds the integer status code, a ResultStatus
 * chosen from it, and the JSON object under the data key. A null, empty or unparsable string
 * yields null instead of a result, so callers must check for null before reading any field.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ApiResponse {

    public interface Codes {
        enum ErrorKind {
            internet_error,
            authentication_error,
            success,
            unSuccess,
            duplication,
            canceled
        }
    }

    
    public enum ResultStatus {
        STATUS_SUCCESS,
        STATUS_UNSUCCESS,
        STATUS_NEED_LOGIN,
        DUPLICATION,
        NONE
    }

    public static final class ParsedResponse {
        public int code = 0;
        public ResultStatus status = ResultStatus.NONE;
        public JSONObject data = null;
    }

    /**
     * Codes map as follows: 1 to STATUS_SUCCESS, 2 to STATUS_UNSUCCESS, 11 to DUPLICATION and 220
     * to STATUS_NEED_LOGIN. Any other code maps to NONE, including the 0 that optInt gives when
     * the status key is missing.
     */
    public static ParsedResponse parseResponse(Context context, String responseString) {
        ParsedResponse result = new ParsedResponse();
        // These defaults never reach a caller, because the empty case returns null and the parse
        // path overwrites both fields.
        result.code = 2;
        result.status = ResultStatus.STATUS_UNSUCCESS;
        if (responseString == null || responseString.equals("")) {
            return null;
        } else {
            try {
                JSONObject response =  new JSONObject(responseString);
                result.code = response.optInt(JsonKeys.statusKey);
                // optJSONObject leaves data null when the key is missing or holds no object.
                result.data = response.optJSONObject(JsonKeys.dataKey);

                switch (result.code) {
                    case 1:
                        result.status = ResultStatus.STATUS_SUCCESS;
                        break;
                    case 2:
                        result.status = ResultStatus.STATUS_UNSUCCESS;
                        break;
                    case 11:
                        result.status = ResultStatus.DUPLICATION;
                        break;
                    case 220:
                        // The saved token is emptied before the result is returned, so the stored
                        // login is gone by the time the caller sees STATUS_NEED_LOGIN.
                        AppUtils.saveToken(context, "");
                        result.status = ResultStatus.STATUS_NEED_LOGIN;
                        break;
                    default:
                        result.status = ResultStatus.NONE;
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ApiResponse.class.getPackage()).append(" . ").append(ApiResponse.class.getName())
                        .append("| extra : ").append(responseString);
                return null;
            }
        }
        return result;
    }


}
