package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MyCommentsItemClickListener implements AdapterView.OnItemClickListener {

	private MyCommentsFragment owner;
	
	MyCommentsItemClickListener(MyCommentsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes owner.items directly, so the list shown must be that same list in
		// that order.
		CommentItem item = owner.items.get(position);
		CommentDetailDialog dialog = new CommentDetailDialog(owner.activity, item);
		dialog.show();
	}

}
