/*
 * Shows a search box, three category radio buttons and a list of matching entries. Searches start
 * from the category listener, the text watcher, the editor action listener or performSearch. Each
 * runs a ListLoader on its own thread against the language's database, and SearchResultsListener
 * delivers the matches. ResultAdapter reads the results field directly. The root view and its
 * widgets are kept, so a later onCreateView reuses them with their listeners and state instead of
 * inflating again.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public class SearchFragment extends BaseFragment {

	/**
	 * Package-private fields that the listeners in this package read and write directly.
	 */
	RadioGroup categoryGroup = null;
	Activity hostActivity = null;
	private View rootView = null;
	private ListView resultList = null;
	ResultAdapter resultAdapter;
	/**
	 * The adapter reads this list directly, and null shows as an empty list.
	 */
	ArrayList<ItemEntry> results = null;
	EditText searchInput = null;
	TextView resultCountView = null;
	/**
	 * Last submitted search text, which ResultItemClickListener passes to AnswerFragment as its
	 * search key.
	 */
	String searchText = "";
	Handler handler;

	private String searchTextKey = "SEARCH_TEXT";
	private String selectedCategoryKey = "SELECTED_CATEGORY";
	private String searchResultKey = "SEARCH_RESULT";
	LinearLayout loadingBar;
	private ResultItemClickListener itemClickHandler = new ResultItemClickListener(this);
	

	@Override
	public void onAttach(Activity activity) {
		// Set before super.onAttach, because the listeners and the adapter reach the activity
		// through this field.
		this.hostActivity = activity;
		handler = new Handler();
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepare() {
		Bundle args = new Bundle();
		// Opens the tree screen rooted at PARENT 0.
		args.putInt("PARENT",0);
		((NavigationHost) this.hostActivity).openScreenAnimated(
				TreeFragment.class,
				args,
				false,
				null,
				true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Inflates only on the first call; later calls pass the kept root to the host's swapViews
		// instead.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_search, container, false);

		} else {
			((NavigationHost) this.hostActivity).swapViews(rootView.getRootView(), rootView);
		}
		((NavigationHost) this.hostActivity).setLoading(true);
		// Wiring runs only while one of these four widgets is missing, so on reuse the existing
		// listeners and list contents stay as they were.
		if (resultList == null || searchInput == null || resultAdapter == null || categoryGroup == null) {

			this.resultCountView = (TextView) rootView.findViewById(R.id.txt_resultCount);
			loadingBar = (LinearLayout) rootView.findViewById(R.id.loadingBar);

			categoryGroup = (RadioGroup) rootView.findViewById(R.id.categories);
			// The listener is attached before radio_title is checked, so that setChecked fires it;
			// with the box still empty it returns without searching.
			categoryGroup.setOnCheckedChangeListener(new CategoryChangeListener(this));
			((RadioButton) rootView.findViewById(R.id.radio_title)).setChecked(true);
			
			ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.back_btn);
			backBtn.setOnClickListener(new SearchBackClickListener(this));

			searchInput = (EditText) rootView.findViewById(R.id.edit_search);

			// Both the text watcher and the editor action listener can start a search from the
			// box.
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
			searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
			
			resultList = (ListView) rootView.findViewById(R.id.LV_results);
			resultAdapter = new ResultAdapter(this.hostActivity);
			resultList.setAdapter(resultAdapter);
			resultList.setOnItemClickListener(itemClickHandler);

			FontUtils.setFontSmallBold(new View[]{rootView.findViewById(R.id.backBtnPart), rootView.findViewById(R.id.titlePart)});

			// The typeface is applied to every view under the root after the two header parts get
			// their small bold font.
			AssetManager assets = this.hostActivity.getAssets();
			Typeface typeface = FontUtils.getTypeface(assets);
			FontUtils.applyTypeface(((ViewGroup) rootView), typeface);
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the arguments bundle is saved here; the results and search text are not.
		outState.putBundle("FRAGMENT_ARGUMENTS", this.arguments);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public void onResume() {
		super.onResume();
		System.gc();
	}

	/**
	 * Starts a search for text in the checked category, the same way a category change does.
	 */
	static void performSearch(SearchFragment fragment, String text) {
		fragment.searchText = text;
		ListMode mode = ListMode.None;
		// An id matching none of the three buttons leaves the mode at None.
		switch (fragment.categoryGroup.getCheckedRadioButtonId()) {
		case R.id.radio_title:
			mode = ListMode.Titles;
			break;
		case R.id.radio_entries:
			mode = ListMode.Enteries;
			break;
		case R.id.radio_text:
			mode = ListMode.Contents;
			break;
		}
		// text is passed as given, without the trimming or empty check that CategoryChangeListener
		// applies.
		new Thread(new ListLoader(new SearchResultsListener(fragment), mode, text, fragment.hostActivity,
				DatabaseNames.getDatabaseName(fragment.hostActivity, true, AppUtils.getLanguage(fragment.hostActivity)))).start();
	}

	// Runs one of two runnables on the UI thread, chosen by the flag
	void updateLoading(boolean show) {
		// runOnUiThread lets this be called from the loader thread while the views still change on
		// the main thread.
		if (show) {
			hostActivity.runOnUiThread(new ShowViewRunnable(this));
			return;
		}
		hostActivity.runOnUiThread(new HideViewRunnable(this));
	}

	/**
	 * Caches a row's label so a recycled row skips findViewById.
	 */
	final class ResultViewHolder {
		private ResultViewHolder() {
		}

		TextView label = null;
	}

	/**
	 * Bypasses ArrayAdapter's own item storage: getCount and getView both read the fragment's
	 * results field.
	 */
	final class ResultAdapter extends ArrayAdapter<ItemEntry> {
		private int textSize;
		private Typeface typeface = null;

		public ResultAdapter(Activity activity) {
			super(activity, 0);
			// The size comes back in pixels and is later set with COMPLEX_UNIT_PX, so it is not
			// scaled a second time.
			textSize = getResources().getDimensionPixelSize(R.dimen.frag_search_list_item_text_size);

			AssetManager mgr = getContext().getAssets();
			this.typeface = FontUtils.getTypeface(mgr);

		}

		@Override
		public int getCount() {
			// Before the first search results is null, and the list shows no rows.
			if (results == null) {
				return 0;
			}
			return results.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ResultViewHolder holder = null;
			// A new row is inflated, styled and tagged with its holder once; a recycled row keeps
			// its style and only gets new text.
			if (convertView == null) {
				row = hostActivity.getLayoutInflater().inflate(R.layout.row_favorite_list, parent, false);
				holder = new ResultViewHolder();
				holder.label = (TextView) row.findViewById(R.id.lbl);
				holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				holder.label.setTypeface(typeface);
				row.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}

			ItemEntry item = results.get(position);
			holder.label.setText(item.label);

			return row;
		}
	}

}
