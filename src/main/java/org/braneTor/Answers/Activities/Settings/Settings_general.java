/*
 * Shows a spinner of language names taken from a string array and hooks up a listener object that
 * is given this activity. On the first onCreate of the instance, it records the starting language
 * and puts into resultIntent the rebuild flag that Settings_MainPage reads.
 */
package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import java.util.ArrayList;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.SettingsAdapter;
import unnamed.SettingsItemSelectedListener;

public class Settings_general extends Activity {

	private Spinner languageSpinner = null;
	private SettingsAdapter languageAdapter = null;
	public boolean restartNeeded = true;
	/**
	 * Guards the one-time setup, so later onCreate calls keep the first recorded language.
	 */
	private boolean firstCreate = true;
	public int initialLanguage = 0;
	public Intent resultIntent = new Intent();
	private SettingsItemSelectedListener languageSelectedListener = new SettingsItemSelectedListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings_general);
		if (firstCreate == true) {
			firstCreate = false;
			initialLanguage = AppUtils.getLanguage(this);
			resultIntent.putExtra("SETTINGS_RECREATE_NEEDED", true);
		}
		restartNeeded = true;
		languageSpinner = (Spinner) findViewById(R.id.spinLang);
		languageAdapter = new SettingsAdapter(this);
		final String[] values = getResources().getStringArray(org.braneTor.Answers.R.array.languages);
		SettingsAdapter adapter = languageAdapter;
		if (adapter.items == null) {
			adapter.items = new ArrayList<String>();
		}
		for (String value : values) {
			adapter.items.add(value);
		}
		languageSpinner.setAdapter(languageAdapter);
		languageSpinner.setOnItemSelectedListener(languageSelectedListener);
		int langCode = AppUtils.getLanguage(this);
		// Language codes map to spinner positions by subtracting 11: code 11 selects the first
		// entry and code 12 the second.
		languageSpinner.setSelection(langCode - 11);
	}

}
