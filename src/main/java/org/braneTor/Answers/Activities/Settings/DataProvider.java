/*
 * Lists the data sources returned by SourcesLoader in a ListView, one read-only row per source.
 * onCreate loads the list before it builds the adapter. The adapter reads the activity's list
 * directly for its count, items and rows. onCreate then scrolls to the first source whose kind
 * matches the "dp_no" intent extra. Each row is a DataProviderCustomView showing the source's
 * title, language and url, and it is recycled through a ViewHolder tag.
 */
package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.DataProvider.DataProviderCustomView;

import unnamed.SourceRecord;
import unnamed.SourcesLoader;

public class DataProvider extends Activity {
	// Variables
	private DataProvider activity;
	private ListView listView;
	private ArrayList<SourceRecord> sources;
	private DataProviderAdapter adapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_data_providers);

		activity = this;
		int dpNo = getIntent().getIntExtra("dp_no", 0);
		listView = (ListView) findViewById(R.id.lv_data_providers);
		sources = SourcesLoader.loadSources(activity);

		adapter = new DataProviderAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		int pos = 0;
		// The scan takes the first match: with kinds 3, 7, 7 and dp_no 7, pos becomes 1. With no
		// match, pos stays 0 and the list shows its top.
		for (int i = 0; i < sources.size(); i++) {
			if (dpNo == sources.get(i).kind) {
				pos = i;
				break;
			}
		}

		listView.setSelection(pos);
	}

	final class DataProviderAdapter extends BaseAdapter {
		private DataProvider activity;

		/**
		 * Returning false for every position makes all rows non-clickable.
		 */
		@Override public final boolean isEnabled(int position) {
			return false;
		}

		private DataProviderAdapter() {
			super();
			activity = DataProvider.this;
		}

		@Override public final int getCount() {
			return activity.sources.size();
		}

		@Override public final Object getItem(int position) {
			return activity.sources.get(position);
		}

		@Override public final long getItemId(int position) {
			return 0;
		}

		@Override public final View getView(int position, View convertView, ViewGroup parent) {
			SourceRecord rec = activity.sources.get(position);
			ViewHolder vh;
			// A new row is built only when there is no view to recycle. The holder is stored as
			// the row's tag, so a recycled view reuses its custom view without another lookup.
			if (convertView == null) {
				vh = new ViewHolder();
				vh.customView = new DataProviderCustomView(activity.activity);
				convertView = vh.customView;
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.customView.setText(DataProviderCustomView.TextSlot.TITLE, rec.title);
			vh.customView.setText(DataProviderCustomView.TextSlot.DESCRIPTION, rec.language);
			vh.customView.setText(DataProviderCustomView.TextSlot.LINK, rec.url);
			return convertView;
		}
	}

	static final class ViewHolder {
		DataProviderCustomView customView;

		private ViewHolder() {}
	}
}
