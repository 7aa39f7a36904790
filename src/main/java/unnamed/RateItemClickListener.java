/*
 * Opens an AnswerFragment for the tapped row. It builds the arguments from that entry's level and
 * hands them to the host activity's NavigationHost.openScreen.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class RateItemClickListener implements AdapterView.OnItemClickListener
{
	private RatesFragment owner;
	RateItemClickListener(RatesFragment frag)
    {
    	owner = frag;
    }
	
    @Override
    public final void onItemClick(AdapterView<?> listView, View view, int index, long id) 
    {
    	Bundle bundle = AnswerFragment.newArguments(owner.rates.get(index).level,-1, null);
    	((NavigationHost)owner.hostActivity).openScreen(AnswerFragment.class, bundle,true, null);
	}
}
