/*
 * Re-runs the search whenever the checked category radio button changes, using the text already
 * typed into the owning SearchFragment. The checked button picks the ListMode. A ListLoader then
 * runs on a new thread against the database named for the app's language, and reports to a
 * SearchResultsListener.
 */
package unnamed;

import android.os.Handler;
import android.widget.RadioGroup;

import org.braneTor.Answers.R;

final class CategoryChangeListener implements RadioGroup.OnCheckedChangeListener {

	private SearchFragment owner =  null;
	CategoryChangeListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (owner.searchInput != null)
		{
			String searchName = owner.searchInput.getText().toString();
			// An empty box starts no search, so the category change is only recorded by the radio
			// group.
			if (searchName == null || searchName.equals(""))
			{
				return;
			}
			owner.searchText = searchName;
			ListMode Mode = ListMode.None;

			// The id is read from categoryGroup rather than from checkedId, and any id other than
			// the three buttons leaves the mode at None.
			switch (owner.categoryGroup.getCheckedRadioButtonId()) {
			case R.id.radio_title: {
				Mode = ListMode.Titles;
				break;
			}
			case R.id.radio_entries: {
				Mode = ListMode.Enteries;
				break;
			}
			case R.id.radio_text: {
				Mode = ListMode.Contents;
				break;
			}

			default: {

				break;
			}
			}
			
			new Handler();
			new Thread(new ListLoader(new SearchResultsListener(owner), Mode, searchName.trim(), owner.hostActivity, DatabaseNames.getDatabaseName(owner.hostActivity, true, AppUtils.getLanguage(owner.hostActivity)))).start();

		}
	}

}
