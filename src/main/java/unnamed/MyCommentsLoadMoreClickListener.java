package unnamed;

import android.view.View;

/**
 * Lets a click call the owning MyCommentsFragment's refresh, which holds all the loading logic.
 */
final class MyCommentsLoadMoreClickListener implements View.OnClickListener {

	private MyCommentsFragment owner = null;

	MyCommentsLoadMoreClickListener(MyCommentsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refresh();
		
	}

}
