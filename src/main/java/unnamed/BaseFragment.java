/*
 * Base for fragments: it records the attaching activity and, on creation, takes a saved-state
 * bundle and the fragment arguments out of the incoming bundle. Its hook methods do nothing or
 * return false, so subclasses override only the ones they need.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseFragment extends Fragment {
	public boolean initialized = false;
	public Bundle savedState = null;

	public Activity activity = null;

	public void onPrepare() {
	}

	public void markInitialized() {
		this.initialized = true;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A null bundle is replaced by an empty one so the key checks below need no null guards.
		// With an empty bundle and no saved state, arguments becomes that empty bundle.
		if (savedInstanceState == null)
			savedInstanceState = new Bundle();
		if (savedInstanceState.containsKey("SAVED_STATE"))
			savedState = savedInstanceState
					.getBundle("SAVED_STATE");
		// When there is no FRAGMENT_ARGUMENTS key and no saved state was found, the whole incoming
		// bundle is used as the arguments.
		if (savedInstanceState.containsKey("FRAGMENT_ARGUMENTS"))
			arguments = savedInstanceState
					.getBundle("FRAGMENT_ARGUMENTS");
		else if (savedState == null)
			arguments = savedInstanceState;
	}

	public void setHost(NavigationHost host) {
	}
	
	public void onVisibilityChanged(boolean visible) {
		
	}
	
	public boolean canGoBack() {
		return false;
	}
}
