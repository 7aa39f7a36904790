package unnamed;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	private MyCommentsFragment owner;
	
	ReloadClickListener(MyCommentsFragment fragment)
	{
		this.owner = fragment;
	}
	
	/**
	 * Only hands null to the host's showMessage; the view is ignored.
	 */
	@Override
	public void onClick(View v) {
		((NavigationHost) owner.activity).showMessage(null);
	}

}
