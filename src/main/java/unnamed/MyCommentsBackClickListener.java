/*
 * Handles the back button of MyCommentsFragment by calling showMessage(null) on its activity,
 * which must implement NavigationHost.
 */
package unnamed;

import android.view.View;

final class MyCommentsBackClickListener implements View.OnClickListener {

	private MyCommentsFragment owner;
	
	MyCommentsBackClickListener(MyCommentsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((NavigationHost) owner.activity).showMessage(null);
	}

}
