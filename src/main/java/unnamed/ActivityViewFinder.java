/*
 * Finds views by id in a FragmentActivity, as the ViewFinder for activities alongside
 * FragmentViewFinder for fragments.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ActivityViewFinder implements ViewFinder
{
    private FragmentActivity activity;
    ActivityViewFinder(){}
    public ActivityViewFinder(FragmentActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final View findViewById(int id) 
    {
        return activity.findViewById(id);
    }
}
