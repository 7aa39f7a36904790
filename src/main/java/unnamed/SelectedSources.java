/*
 * Persists the selected source ids per language as a comma-separated string in default shared
 * preferences, keyed by "QNA_RESOURCES" and "Locale=" plus the language code. getSourceIds returns
 * the stored string; when it is empty, it loads every source, stores their ids and returns them.
 * getSourceIdList splits that string back into Integers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.Settings.Settings_Data;

public final class SelectedSources extends AppUtils{
	public static void saveSourceIds(Context con_,ArrayList<Integer> ids_){
		SharedPreferences editor_ = PreferenceManager.getDefaultSharedPreferences(con_);
		int language = PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11);
		String key = "QNA_RESOURCES" + "Locale=" + Language.fromCode(language).getCode();
		String value = "";
		
		if(ids_ != null && ids_.size() > 0){
			for (int i : ids_) {
				value +=  i + ",";
			}
			// Drops the trailing comma, so ids 3 and 7 become "3,7"; a null or empty list stores
			// an empty string.
			value = value.substring(0, value.length() - 1);
		}

		editor_.edit().putString(key, value).commit();
	}

	public static String getSourceIds(Context con_){
		int language = PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11);
		String key = "QNA_RESOURCES" + "Locale=" + Language.fromCode(language).getCode();
		SharedPreferences ph_ = PreferenceManager.getDefaultSharedPreferences(con_);
		String rslt = ph_.getString(key, "");

		// An empty stored value is treated as nothing saved, so the sources are reloaded on each
		// call until a non-empty list is stored.
		if(rslt.equals("")){
			try {
				ArrayList<AccountInfo> sources = SourceDialogListener.loadSources(con_);
				ArrayList<Integer> ids = new ArrayList<Integer>();
				for (AccountInfo si : sources) {
					ids.add(si.id);
					rslt +=  si.id + ",";
				}

				// With no sources, substring on the empty string throws; the exception is caught
				// and the empty result is returned without saving.
				rslt = rslt.substring(0, rslt.length() - 1);
				saveSourceIds(con_,ids);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rslt;
	}

	public static ArrayList getSourceIdList(Settings_Data con_){
		ArrayList rslt = new ArrayList();
		String ids_ = getSourceIds(con_);

		if(ids_ == null || ids_.equals(""))
			return rslt;

		try {
			String[] id = ids_.split("[,]");
			for(String id2 : id){
				// A non-numeric piece stops parsing, and ids parsed before it stay in the list.
				int idv = Integer.parseInt(id2);
				rslt.add(idv); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rslt;
	}

}
