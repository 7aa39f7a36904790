/*
 * Operations a screen host offers to its content. The host can swap one view for another and open
 * another screen class with extras, optionally for a result, with a tag or with a reversed entry
 * animation. It can also show a message or a loading state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface NavigationHost {
    void swapViews(View out, View in);
    
    void openScreenAnimated(Class screenClass, Bundle extras, boolean forResult,
            String tag, boolean reverseEntryAnimation);
    void openScreen(Class screenClass, Bundle extras, boolean forResult,
            String tag);
    
    View getContentView();
    
    void showMessage(String message);
    
    void setLoading(boolean loading);
}
