/*
 * Static wrapper that turns motion-event splitting on or off for a ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

class MotionSplitHelper 
{
	static public void setSplitMotion(ViewGroup viewGroup, boolean split) 
	{
		viewGroup.setMotionEventSplittingEnabled(split);
	}
}
