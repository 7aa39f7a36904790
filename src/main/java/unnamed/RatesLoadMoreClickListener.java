/*
 * Click listener for the load-more button that asks the fragment to load again with its current
 * rateId.
 */
package unnamed;

import android.view.View;

final class RatesLoadMoreClickListener implements View.OnClickListener 
{
	private RatesFragment fragment;
	RatesLoadMoreClickListener(RatesFragment frag)
    {
    	fragment = frag;
    }
	@Override 
	public final void onClick(View view)
	{
		fragment.loadRates(fragment.rateId);
	}
}
