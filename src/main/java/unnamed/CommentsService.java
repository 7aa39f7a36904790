/*
 * Builds form-field lists for two comment requests and hands them, with the comments URL, to a
 * request object created through ClassLookup. Replies reach responseHandler, which posts results
 * for the stored callback onto this service's handler. loadItems sends api code 9 with paging
 * fields, while syncItem splits an item's score and sends api code 5. Each call overwrites the
 * single callback field, so ResponseHandler consults whichever callback was set last.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads comments from the server: a page of the user's comments (api 9) or one comment with its
 * replies (api 5). Results come back through the callback on the handler's thread.
 */
public final class CommentsService {

    /**
     * Read only by decodeString to rebuild the request field names; the array is public and
     * mutable.
     */
    public static final byte[] encodedData = new byte[] {
        106, 24, -87, 10, 8, 15, 8, -5, 5, -12, 24, 1, -10, -2, -1, 21,
        -10, 2, 8, 15, 8, -1, -9, 5, 3, 11, -6, -3, 24, -7, -2, 14,
        -6, -6, 20, 2, 28, -18, -15, 2, 41, -30, 8, 15, 8, -1, -9, 5,
        3, 11, -6, -3, 24, -14, 18, -3, 5, 37, -41, -3, 10, -3, 8, 15,
        8, -1, -9, 5, 3, 11, -6, -3, 24, -10, 14, -15, 2, 41, -30, 8,
        15, 8, -1, -9, 5, 3, 11, -6, -3, 24, -17, 13, 8
    };
    public static int key = 235;
    public PagedCallback callback;
    Context context = null;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the service, so
     * construction needs a thread with a Looper.
     */
    Handler handler = new Handler();
    private ResponseHandler responseHandler = new ResponseHandler(this);

    public CommentsService(Context context) {
        this.context = context;
    }

    public final void loadItems(int kind, int pageIndex, int pageSize, PagedCallback cb) {
        callback = cb;

        ArrayList<UploadRequest> arr = new ArrayList<>();
        // Field names come from decodeString; the values are the page index, the page size and a
        // fixed "0".
        arr.add(new UploadRequest(decodeString(-encodedData[90],-encodedData[29], (byte)encodedData[11] - 1), Integer.toString(pageIndex), UploadRequest.PostDataType.String));
        arr.add(new UploadRequest(decodeString(encodedData[57],encodedData[57] & 30, (encodedData[57] & 30) - 4), Integer.toString(pageSize), UploadRequest.PostDataType.String));
        arr.add(new UploadRequest(decodeString(key & 0x15f,encodedData[3], (byte)encodedData[11] - 1), "0", UploadRequest.PostDataType.String));
        // kind fills sendRequest's entryId slot; the sync flag is false and addLevel true.
        sendRequest(kind, 9, arr, false, true);
    }

    public final void syncItem(CommentItem commentItem, CommentDetailLoadListener cb) {
        String sc = Integer.toString(commentItem.score);
        // The score's first digit is the type and the rest the entry id: score 3125 gives type 3
        // and entry 125. A one-digit or negative score makes parseInt throw NumberFormatException.
        int type = Integer.parseInt(sc.substring(0, 1));
        sendSyncRequest(Integer.parseInt(sc.substring(1, sc.length())), type, commentItem.id, cb);
    }

    private void sendSyncRequest(int entryId, int type, int isDeleted, CommentDetailLoadListener cb) {
        callback = cb;

        // Joins type and entry id back into digits: type 3 and entry 125 give "3125".
        String params = Integer.toString(type) + Integer.toString(entryId);
        ArrayList<UploadRequest> arr = new ArrayList<>();
        arr.add(new UploadRequest(decodeString((byte)encodedData[11] - 1,encodedData[3], (byte)encodedData[11] - 1), params, UploadRequest.PostDataType.String));
        arr.add(new UploadRequest(decodeString(-encodedData[90],-encodedData[29], (byte)encodedData[11] - 1), Integer.toString(isDeleted), UploadRequest.PostDataType.String));
        arr.add(new UploadRequest(decodeString(encodedData[57],encodedData[57] & 30, (encodedData[57] & 30) - 4), "1", UploadRequest.PostDataType.String));
        arr.add(new UploadRequest(decodeString(key & 0x15f,encodedData[3], (byte)encodedData[11] - 1), "1", UploadRequest.PostDataType.String));
        sendRequest(type, 5, arr, true, false);
    }

    public final void sendRequest(int entryId, int apiCode, ArrayList<UploadRequest> arr, boolean isSyncSingle, boolean addLevel) {
        try {
            UploadRequest isSync = new UploadRequest(decodeString(61,(byte)encodedData[11] - 1,(byte)encodedData[11] - 1), isSyncSingle ? "1" : "0", UploadRequest.PostDataType.String);

            arr.add(isSync);

            Object httpTaskLoader;

            try {
                // Reflection wraps errors from the invoked code in InvocationTargetException;
                // getCause unwraps them and sneakyThrow rethrows them undeclared.
                httpTaskLoader = ClassLookup.find("\ufb55").getDeclaredConstructor(Context.class).newInstance(context);
                // Configures the request with the URL, 0, two nulls, the field list, apiCode,
                // entryId, addLevel and false; only afterwards does the second overload attach
                // responseHandler.
                ClassLookup.find("\ufb55").getMethod("\u02cb", String.class, int.class, ArrayList.class, ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class).invoke(httpTaskLoader, Constants.ResourceStrings.commentsUrl, 0, null, null, arr, apiCode, entryId, addLevel, false);
                ClassLookup.find("\ufb55").getMethod("\u02cb", HttpResponseCallback.class).invoke(httpTaskLoader, responseHandler);
            }catch (Throwable e){ throw e.getCause(); }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static ArrayList<CommentItem> parseItems(JSONObject resultSet) {
        ArrayList<CommentItem> arr = new ArrayList<>();
        try {
            // A missing or non-array comments key throws JSONException, caught below, so an empty
            // list returns; a failure midway returns the items parsed so far.
            JSONArray items = resultSet.getJSONArray(CommentJsonKeys.commentsKey);
            int count = items.length();
            for(int i = 0; i < count; i++) {
                JSONObject jsonObject = new JSONObject();
                CommentItem commentItem = CommentItem.fromJson(items.getJSONObject(i));
                arr.add(commentItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    // Rebuilds an obfuscated string from the byte table.
    public static String decodeString(int q, int w, int e) {
        byte[] str = new byte[25 - w];
        int a = 0;
        // The first byte is 117 - 3e; each later byte subtracts encodedData[c] and adds 3, with c
        // starting at 79 - q.
        int b = 117 - e * 3;
        int c = 78 - q;
        int d = 25 - w;
        while (true) {
            str[a] = (byte) b;
            c++;
            d--;
            if (d == 0)
                break;
            a++;
            b = b - encodedData[c] + 3;
        }
        return new String(str, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so any throwable leaves as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
