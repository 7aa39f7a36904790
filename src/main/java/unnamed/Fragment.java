package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The screens' base, driven by hand by the host activity (Home): it attaches the screen, creates
 * it with its extras, asks it for its view and hands on the lifecycle calls.
 */
public class Fragment {
    /** The screen's extras, as the host passed them or as restored from a saved state. */
    public Bundle arguments = null;
    /** The root view returned by onCreateView, kept by the host while the screen is shown. */
    public View view = null;
    private Activity hostActivity = null;

    public void onAttach(Activity activity) {
        this.hostActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** The resources of the attached activity. */
    public Resources getResources() {
        return hostActivity.getResources();
    }
}
