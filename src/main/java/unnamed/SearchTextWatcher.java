/*
 * Treats a newline typed into the search box as a submit. After each edit it checks the whole text
 * for a newline and, if one is there, strips every newline and surrounding space. It then starts a
 * search in the checked category when text remains, writes the cleaned text back, puts the cursor
 * at its end and hides the keyboard.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import org.braneTor.Answers.R;

final class SearchTextWatcher implements TextWatcher {

	private SearchFragment owner =  null;
	
	SearchTextWatcher(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		String sequence = owner.searchInput.getText().toString();
		if (sequence.contains("\n")) {
			// For example, "cats\n" becomes "cats" and is searched, while "  \n" becomes "" and
			// starts no search but is still written back.
			String searchName = sequence.replace("\n", "").trim();
			if (searchName == null || searchName.equals("")) {

			} else {
				owner.searchText = searchName;
				ListMode Mode = ListMode.None;

				// An id matching none of the three buttons leaves the mode at None.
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
		
			// Writing the text back re-enters this watcher; the newline check is what ends that
			// second pass, as every newline has been removed.
			owner.searchInput.setText(searchName);
			// setText moves the cursor, so it is placed back after the last character.
			owner.searchInput.setSelection(searchName.length());



			// The keyboard is hidden even when no search started.
			InputMethodManager imm = (InputMethodManager)owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
		}

	}

}
