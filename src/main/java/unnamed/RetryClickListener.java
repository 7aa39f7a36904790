package unnamed;

import android.view.View;

/**
 * Reloads from the fragment's current rateId when the load-more button is tapped.
 */
final class RetryClickListener implements View.OnClickListener 
{
	private RatesFragment fragment;
	RetryClickListener(RatesFragment frag)
    {
    	fragment = frag;
    }
	@Override 
	public final void onClick(View view)
	{
		fragment.loadRates(fragment.rateId);
	}
}
