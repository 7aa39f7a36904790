/*
 * Opens the screen for a tapped search result, then hides the soft keyboard. Type 100 opens a
 * TreeFragment with the entry's number as PARENT. Type 101 opens an AnswerFragment for that number
 * with the current search text as its only key, and any other type opens nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {

	private SearchFragment owner =  null;
	
	ResultItemClickListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// position indexes owner.results directly, so the list must show that same list in that
		// order.
		ItemEntry item = owner.results.get(position);
		switch (item.type) {
		case 100: {
			Bundle args = new Bundle();
			args.putInt("PARENT", item.number);

			((NavigationHost) owner.hostActivity).openScreen(TreeFragment.class, args, true, null);

			break;
		}
		case 101: {
			ArrayList<String> keys = new ArrayList<String>();

			keys.add(owner.searchText);

			Bundle args = AnswerFragment.newArguments(item.number, -1, keys);

			((NavigationHost) owner.hostActivity).openScreen(AnswerFragment.class, args, true, null);
			break;
		}
		default: {

			break;
		}
		}

		// The keyboard is hidden for every type, including those that open no screen.
		InputMethodManager imm = (InputMethodManager)owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
	}

}
