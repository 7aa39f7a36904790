package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class FragmentMessageHandler extends Handler {

    private FragmentActivity host;

    public FragmentMessageHandler(FragmentActivity activity) {
        host = activity;
    }

    /**
     * Message 1 acts only while host.ˋ is set and ˎ is not; setting ˎ first and removing queued 1
     * messages keeps a_ from running twice.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (host.ˋ) {
                    FragmentActivity activity = host;
                    if (!activity.ˎ) {
                        activity.ˎ = true;
                        activity.ˏ = false;
                        activity.___3.removeMessages(1);
                        activity.a_();
                    }
                }
                break;
            case 2:
                host.___5();
                host.ˊ.ˋ();
                break;
            // Unknown message codes fall through to the base Handler.
            default:
                super.handleMessage(msg);
        }
    }

}
