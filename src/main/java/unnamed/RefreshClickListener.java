package unnamed;

import android.view.View;

/**
 * Delegates to the fragment's refresh; the view argument is not used.
 */
final class RefreshClickListener implements android.view.View.OnClickListener {

	private MyCommentsFragment owner = null;

	RefreshClickListener(MyCommentsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refresh();
		
	}

}
