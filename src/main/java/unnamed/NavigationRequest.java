/*
 * Plain holder for a navigation step: a label, a target BaseFragment and an optional Bundle of
 * extras. The no-argument constructor leaves all three null.
 */
package unnamed;

import android.os.Bundle;

public final class NavigationRequest {

    public String label;
    public BaseFragment target = null;
    public Bundle extras = null;

    public NavigationRequest(String label, BaseFragment target, Bundle extras) {
        this.label = label;
        this.target = target;
        this.extras = extras;
    }

    public NavigationRequest() {

    }

}
