/*
 * Lets the user pick which data sources are active, shows two data version dates, and starts a
 * settings sync when one is due. onCreate applies a typeface to the window and the list header,
 * loads the sources and sizes the list to hold every row. It also wires the header checkboxes and
 * buttons to listener objects that are given this activity. The selection lives in selectedIds,
 * which ResourceAdapter reads to draw check marks. The static selection helpers rewrite it and
 * keep a one-step undo copy in savedSelectedIds, and finish persists it.
 */
package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.braneTor.Answers.R;

import unnamed.AccountInfo;
import unnamed.AppUtils;
import unnamed.ClassLookup;
import unnamed.DataItemClickListener;
import unnamed.DataVersionManager;
import unnamed.DateUtils;
import unnamed.SelectedSources;
import unnamed.RateSummaryLoader;
import unnamed.SelectAllClickListener;
import unnamed.SettingsRemoveClickListener;
import unnamed.SettingsResultHandler;
import unnamed.SettingsSyncAllClickListener;
import unnamed.SettingsSyncClickListener;
import unnamed.SourceDialogListener;
import unnamed.UpdateManager;

public class Settings_Data extends Activity {

	/**
	 * Header checkboxes: onCreate clears selectAllBox when not every source is selected and checks
	 * selectNoneBox when exactly one is.
	 */
	public CheckBox selectAllBox;
	public CheckBox selectNoneBox;
	/**
	 * Filled in onCreate; it stays null if loading throws, and the adapter then reports zero rows.
	 */
	public ArrayList<AccountInfo> resources = null;
	/**
	 * IDs of the selected sources, read by the adapter for check marks and saved in finish; it
	 * stays empty unless onCreate loads a non-empty source list.
	 */
	public ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	/**
	 * Snapshot taken by selectAll and selectFirstOnly so that restoreSelection can undo the latest
	 * of them.
	 */
	private ArrayList<Integer> savedSelectedIds = new ArrayList<Integer>();
	private ListView listView = null;
	public ResourceAdapter adapter = null;
	public Button updateButton = null;
	private Button packageUpdateButton = null;

	/**
	 * Parsed from the server data version; null when that string is missing, equals the fixed
	 * value checked in onCreate, or fails to parse.
	 */
	public Date currentDate = null;
	/**
	 * Parsed from the version kept by DataVersionManager; null when it is absent or fails to
	 * parse.
	 */
	public Date latestDate = null;

	public TextView currentVersionText;
	public TextView latestVersionText;

	/**
	 * Display pattern for both dates; the stored version strings use yyyyMMddHHmmssFF instead.
	 */
	public String dateFormat = "yyyy/MM/dd - HH:mm:ss";

	public Handler handler = new Handler();

	/**
	 * The listeners are built with the instance and given this activity, before onCreate has
	 * created any of the views they reach through its public fields.
	 */
	private DataItemClickListener itemClickListener = new DataItemClickListener(this);
	private SelectAllClickListener selectAllListener = new SelectAllClickListener(this);
	private SettingsRemoveClickListener selectNoneListener = new SettingsRemoveClickListener(this);
	private SettingsSyncClickListener updateClickListener = new SettingsSyncClickListener(this);
	private SettingsSyncAllClickListener packageUpdateListener = new SettingsSyncAllClickListener(this);

	/**
	 * Passed to UpdateManager.syncSettings when onCreate decides that a sync is due.
	 */
	private SettingsResultHandler updateCallback = new SettingsResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings_data);
		AssetManager am = getAssets();
		Object tf;
		try {
			// Finds a class through ClassLookup and calls its static method reflectively with the
			// asset manager; the result is passed as a Typeface to the calls below, and a failure
			// rethrows the exception's cause unchecked.
			tf = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, am);
		} catch (Throwable e) {	throw rethrow(e.getCause());	}
		ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
		try {
			// Applies that typeface object to the window's view tree, which does not yet contain
			// the list header.
			ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, vg, tf);
		} catch (Throwable e) {	throw rethrow(e.getCause());	}
		listView = (ListView) findViewById(R.id.LV_resources);

		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(org.braneTor.Answers.R.layout.sorce_selection_list_header, null);
		selectAllBox = (CheckBox) headerView.findViewById(org.braneTor.Answers.R.id.chk_select_all);
		selectNoneBox = (CheckBox) headerView.findViewById(org.braneTor.Answers.R.id.chk_select_none);
		currentVersionText = (TextView) headerView.findViewById(org.braneTor.Answers.R.id.txt_CurrentDataVersion);
		latestVersionText = (TextView) headerView.findViewById(org.braneTor.Answers.R.id.txt_LatestDataVersion);
		updateButton = (Button) headerView.findViewById(org.braneTor.Answers.R.id.btn_update);
		packageUpdateButton = (Button) headerView.findViewById(org.braneTor.Answers.R.id.btn_pakage_update);
		ViewGroup headerGroup = (ViewGroup) headerView;
		try {
			// The header is inflated but not yet attached, so the earlier call on the decor view
			// did not reach it.
			ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, headerGroup, tf);
		} catch (Throwable e) {	throw rethrow(e.getCause());	}
		// The header is not selectable, so its clicks never reach the item listener (position 0
		// has no source). It shifts every list position by one.
		listView.addHeaderView(headerView, null, false);

		View footerView = inflater.inflate(R.layout.list_footer, null);
		// The footer is not selectable either, and its height is counted in the list height below.
		listView.addFooterView(footerView, null, false);

		try {
			// Any exception leaves resources null, which skips the list setup and leaves the
			// checkboxes without listeners.
			resources = SourceDialogListener.loadSources(this);
		} catch (Exception e) {
			e.printStackTrace();
			resources = null;
		}

		if (resources != null && resources.size() > 0) {
			// A detached row is measured only to learn the height of one row; it is never added to
			// the list.
			View view = inflater.inflate(R.layout.row_resource_item, null, false);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			// The list is sized to fit every row, one pixel extra per row, and its header and
			// footer, so it does not scroll on its own. For example, 48 px rows and 5 sources with
			// a 400 px header and a 20 px footer give (48+1)*5 + 400 + 20 = 665 px.
			headerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			footerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int desiredHeight = (view.getMeasuredHeight() + 1) * resources.size() + headerView.getMeasuredHeight() + footerView.getMeasuredHeight();
			listView.getLayoutParams().height = desiredHeight;

			// Replaces the initial empty list with the saved selection, so the checkbox states and
			// the adapter start from the stored IDs.
			selectedIds = SelectedSources.getSourceIdList(this);
			// Example: 5 sources with 1 saved ID clears select-all and checks select-none; with 5
			// saved IDs neither line changes the checkboxes.
			if (selectedIds.size() != resources.size()) selectAllBox.setChecked(false);
			if (selectedIds.size() == 1) selectNoneBox.setChecked(true);

			// The adapter reads resources and selectedIds directly, so later changes to those
			// lists need only notifyDataSetChanged.
			adapter = new ResourceAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			selectAllBox.setOnClickListener(selectAllListener);
			selectNoneBox.setOnClickListener(selectNoneListener);
		}

		// The button starts disabled with a connecting label; the decision at the end of onCreate
		// either enables it, marks it updated, or starts a sync with updateCallback.
		updateButton.setOnClickListener(updateClickListener);
		updateButton.setEnabled(false);
		updateButton.setText(org.braneTor.Answers.R.string.Connecting);
		packageUpdateButton.setOnClickListener(packageUpdateListener);

		// The stored version fills latestDate and currentVersionText, while the server version
		// fills currentDate and latestVersionText; the decision below compares the dates, not the
		// field names.
		String latest = DataVersionManager.getDataVersion(this);
		String current = AppUtils.getServerDataVersion(this);

		if (latest != null && !latest.equals("")) {
			latestDate = DateUtils.parse(latest, "yyyyMMddHHmmssFF");
			if (latestDate != null) {
				String date = DateUtils.format(latestDate, dateFormat);
				int languageCode = AppUtils.getLanguage(this);
				CharSequence text;
				try {
					// Formats the date text for the app language through a static method that is
					// found via ClassLookup and invoked reflectively.
					text = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class).invoke(null, date, languageCode);
				} catch (Throwable e) {	throw rethrow(e.getCause());	}
				currentVersionText.setText(text);
			} else {
				currentVersionText.setText(R.string.noData);
			}
		} else {
			currentVersionText.setText(R.string.noData);
		}

		// The fixed value is handled like an empty string: the loading text is shown and
		// currentDate stays null, so a sync is started below.
		if (current != null && !current.equals("") && !current.equals("1990010100000100")) {
			currentDate = DateUtils.parse(current, "yyyyMMddHHmmssFF");
			if (currentDate != null) {
				String date = DateUtils.format(currentDate, dateFormat);
				int languageCode = AppUtils.getLanguage(this);
				CharSequence text;
				try {
					text = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class).invoke(null, date, languageCode);
				} catch (Throwable e) {	throw rethrow(e.getCause());	}
				latestVersionText.setText(text);
			} else {
				latestVersionText.setText(R.string.noData);
			}
		} else {
			latestVersionText.setText(R.string.loading);
		}

		// rightTime is true when there is no server date, or when the server date is not later
		// than the stored date.
		boolean rightTime = false;
		if (currentDate == null) {
			rightTime = true;
		} else if (currentDate != null && latestDate != null) {
			if (currentDate.compareTo(latestDate) <= 0) {
				rightTime = true;
			}
		}

		// Example: a server date one day after the stored date enables Update. Equal dates, or a
		// server date a day earlier, start a sync. A server date with no stored date leaves the
		// button disabled and marked updated.
		if (currentDate != null && latestDate != null && currentDate.compareTo(latestDate) > 0) {
			updateButton.setEnabled(true);
			updateButton.setText(R.string.update);
		} else if (rightTime) {
			UpdateManager.syncSettings(this, updateCallback);
		} else {
			updateButton.setEnabled(false);
			updateButton.setText(R.string.updated);
		}

	}

	@Override
	public void finish() {
		// An empty selection is not saved. Otherwise the all-selected flag comes from comparing
		// counts alone: 5 of 5 IDs sets it true and 4 of 5 sets it false.
		if (selectedIds.size() > 0) {
			if (selectedIds.size() == resources.size()) {
				AppUtils.setAllSourcesSelected(this, true);
			} else {
				AppUtils.setAllSourcesSelected(this, false);
			}
			SelectedSources.saveSourceIds(this, selectedIds);
		}
		super.finish();
	}

	/**
	 * Saves the current selection for restoreSelection, unchecks select-none, then selects the ID
	 * of every source and redraws the rows.
	 */
	public static void selectAll(Settings_Data activity) {
		activity.savedSelectedIds.clear();
		activity.savedSelectedIds.addAll(activity.selectedIds);
		activity.selectNoneBox.setChecked(false);
		activity.selectedIds.clear();
		for (AccountInfo ri : activity.resources) activity.selectedIds.add(ri.id);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Puts back the snapshot from the latest selectAll or selectFirstOnly; the snapshot is not
	 * cleared, so repeated calls restore the same IDs.
	 */
	public static void restoreSelection(Settings_Data activity) {
		activity.selectedIds.clear();
		activity.selectedIds.addAll(activity.savedSelectedIds);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the current selection, unchecks select-all and keeps only the first source's ID;
	 * resources must hold at least one source.
	 */
	public static void selectFirstOnly(Settings_Data activity) {
		activity.savedSelectedIds.clear();
		activity.savedSelectedIds.addAll(activity.selectedIds);
		activity.selectAllBox.setChecked(false);
		activity.selectedIds.clear();
		activity.selectedIds.add(activity.resources.get(0).id);
		activity.adapter.notifyDataSetChanged();
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Rows come from the activity's resources list, not from the ArrayAdapter's own storage, which
	 * is given no items; getCount and getView both read that list.
	 */
	public final class ResourceAdapter extends ArrayAdapter<AccountInfo> {

		private Settings_Data activity;

		public ResourceAdapter(Settings_Data activity) {
			super(activity, 0);
			this.activity = Settings_Data.this;
		}

		@Override
		public final int getCount() {
			if (activity.resources == null) {
				return 0;
			} else {
				return activity.resources.size();
			}
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new
			// row is inflated.
			View view = convertView;
			ViewHolder holder;

			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(org.braneTor.Answers.R.layout.row_resource_item, parent, false);
				holder = new ViewHolder();
				holder.titleView = (TextView) view.findViewById(org.braneTor.Answers.R.id.txt_title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The position counts from the first source, because ListView's header wrapper
			// subtracts the header before calling the adapter.
			AccountInfo resourceResult = activity.resources.get(position);

			holder.titleView.setText(resourceResult.nickName);

			// Selected rows get the check drawable at the right end; other rows have every
			// compound drawable cleared, because a recycled view may still show the check.
			if (activity.selectedIds.contains(activity.resources.get(position).id)) {
				holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, org.braneTor.Answers.R.drawable.checked, 0);
			} else {
				holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			return view;

		}

		/**
		 * Caches the row's title view so that recycled rows skip the lookup.
		 */
		final class ViewHolder {
			private ResourceAdapter adapter = ResourceAdapter.this;
			TextView titleView = null;

			private ViewHolder() {}
		}

	}

}
