/*
 * Requests a rate summary and hands the answer back on the thread that built the loader. request()
 * stores the caller's holder and builds one POST field from version and id. It then uses
 * reflection to create an object of a class found through ClassLookup, configures it with
 * Constants.ResourceStrings.requestUrl and that field, and registers a RateSummaryCallback that
 * wraps this loader, in that order. deliverResult posts a RateUpdateRunnable to the loader's
 * handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class RateSummaryLoader {

    private static final byte[] encodedBytes = {(byte) 17, (byte) -103, (byte) -33, (byte) -107, (byte) 6, (byte) 13, (byte) 6, (byte) -18, (byte) 18, (byte) -18, (byte) 16, (byte) 7, (byte) -19, (byte) 11, (byte) 6};
    private static int protocolVersion = 7;
    private RateSummaryCallback resultListener;
    Context context;
    RateViewState.ControllerHolder callback;
    /**
     * new Handler() binds to the constructing thread's Looper, so the loader must be built on a
     * thread that has one.
     */
    Handler handler;
    String lastRequest;

    public RateSummaryLoader(Context context) {

        this.handler = new Handler();
        this.resultListener = new RateSummaryCallback(this);
        this.callback = null;
        this.context = null;
        this.lastRequest = "";
        this.context = context;

    }

    /**
     * lastRequest joins the decimal digits of version, then id, so version 3 and id 42 give "342".
     */
    public final void request(int id, int version, RateViewState.ControllerHolder callback) {

        try {

            this.callback = callback;

            Object refl = null;
            String params = Constants.ResourceStrings.requestUrl;

            this.lastRequest = Integer.toString(version) + Integer.toString(id);

            ArrayList<UploadRequest> postData = new ArrayList<>();
            postData.add(new UploadRequest(
                    RateSummaryLoader.decodeString(),
                    this.lastRequest,
                    UploadRequest.PostDataType.String));

            try {
                Class<?> cls = ClassLookup.find("\uFB55");
                Constructor<?> constructor = cls.getDeclaredConstructor(new Class[]{
                        Context.class
                });
                refl = constructor.newInstance(context);
            }

            catch (Throwable e) {
                // Rethrows the cause, so a failure inside the invoked code surfaces as its own
                // exception rather than the reflection wrapper.
                throw rethrow(e.getCause());
            }

            try {

                Class<?> cls = ClassLookup.find("\uFB55");
                Method intMethod = cls.getMethod("\u02cb", new Class[] {
                        String.class,
                        int.class,
                        ArrayList.class,
                        ArrayList.class,
                        ArrayList.class,
                        int.class,
                        int.class,
                        boolean.class,
                        boolean.class
                });
                intMethod.invoke(refl, params,
                        0,
                        null,
                        null,
                        postData,
                        protocolVersion,
                        version,
                        false,
                        false);
            }

            catch (Throwable e) {
                throw rethrow(e.getCause());
            }

            Object r_argObj = this.resultListener;

            try {

                Class<?> cls = ClassLookup.find("\uFB55");
                Method method = cls.getMethod("\u02cb", new Class[] {
                        HttpResponseCallback.class
                });
                // The callback is attached only after the configure call above.
                method.invoke(refl, r_argObj);
            }

            catch (Throwable e) {
                throw rethrow(e.getCause());
            }

        }

        catch (Throwable e) {
            throw rethrow(e);
        }

    }

    // Hands the result over to the handler's thread.
    static void deliverResult(RateSummaryLoader loader, boolean success, ApiResponse.Codes.ErrorKind errorKind, String text, ViewState info) {

        loader.handler.post(new RateUpdateRunnable(loader, success, errorKind, text, info));

    }

    /**
     * Starts from a fixed seed and walks the eleven deltas at indices 4 to 14. Each next byte is
     * the previous one minus the delta plus one, truncated to a byte. The twelve bytes become a
     * String through the hibyte constructor with 0, which gives each char its byte's unsigned
     * value.
     */
    private static String decodeString() {

        byte[] bytes = encodedBytes;
        int value = 117;
        int off = 4;
        int i = 0;
        byte[] decoded = new byte[12];

        // Each byte is derived from the previous one and the next encoded delta.
        while (true) {

            decoded[i] = (byte) value;
            if (++i == 12) {
                return new String(decoded, 0);
            }
            value = -bytes[off] + value + 1;
            off++;

        }

    }

    /**
     * Casting to the type variable lets any Throwable, checked ones included, be thrown without a
     * throws clause. The return type lets callers write throw rethrow(e), so the compiler sees
     * that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T) t;
    }

}
