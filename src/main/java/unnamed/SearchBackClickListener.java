package unnamed;

import android.view.View;

/**
 * Handles the search screen's back button by calling showMessage(null) on the host activity, which
 * must implement NavigationHost.
 */
final class SearchBackClickListener implements View.OnClickListener {

	private SearchFragment owner =  null;
	
	SearchBackClickListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		((NavigationHost) owner.hostActivity).showMessage(null);
		
	}

}
