package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Date;

import org.braneTor.Answers.R;
import org.braneTor.loginManager.braneTorLogin;

/**
 * The app's preference-backed settings. DatabaseNames, DataVersionManager, SelectedSources and
 * ResourcesStore extend it and hold the database-name, version and source-selection members.
 */
public class AppUtils {

	/** The stored key of a base preference key; readers and writers both pass through it. */
	public static String prefKey(Context con_, String key_) {
		return key_;
	}

	/** The key for the current language: base + "ar"/"fa"/"en", as DataVersionManager writes it. */
	private static String languageKey(Context con_, String base_) {
		return prefKey(con_, base_ + Language.fromCode(getLanguage(con_)).getCode());
	}

	/** The app's version code, from the manifest. */
	public static int getVersionCode(Context con_) {
		try {
			return con_.getPackageManager().getPackageInfo(con_.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The app language code: 11 Arabic, 12 Persian, 13 English. */
	public static int getLanguage(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getInt("LANGUAGEs", 11);
	}

	public static void setLanguage(Context con_, int language_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putInt("LANGUAGEs", language_).commit();
	}

	/** Set when an answer was asked for in a language whose database is missing. */
	public static void setUseDefaultLanguage(Context con_, boolean value_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putBoolean("USE_DEFAULT_LANGUAGE", value_).commit();
	}

	public static boolean getUseDefaultLanguage(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getBoolean("USE_DEFAULT_LANGUAGE", false);
	}

	/** true when every source is selected: the queries then use no source filter. */
	public static boolean isAllSourcesSelected(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getBoolean(languageKey(con_, "ALL_SOURCES_"), true);
	}

	public static void setAllSourcesSelected(Context con_, boolean value_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putBoolean(languageKey(con_, "ALL_SOURCES_"), value_).commit();
	}

	/** The quick-info database file in DBs/ for the current language; with getReal_ true "-" if missing. */
	public static String getDbFileName(Context con_, boolean getReal_) {
		String rslt = "quickinfo-" + Language.fromCode(getLanguage(con_)).getCode();
		if (getReal_ && !DatabaseManager.databaseExists(rslt, con_))
			return "-";
		return rslt;
	}

	/** The local answers-database version, never empty ("1990010100000100" when unknown). */
	public static String getLocalDataVersion(Context con_) {
		String rslt = DataVersionManager.getDataVersion(con_);
		return rslt.length() > 0 ? rslt : PreferenceManager.getDefaultSharedPreferences(con_).getString(languageKey(con_, "LOCAL_DATA_VERSION_"), "1990010100000100");
	}

	/** The local quick-info version, never empty ("1990010100000100" when unknown). */
	public static String getLocalQuickVersion(Context con_) {
		String rslt = DataVersionManager.getQuickVersion(con_);
		return rslt.length() > 0 ? rslt : PreferenceManager.getDefaultSharedPreferences(con_).getString(languageKey(con_, "LOCAL_QUICK_VERSION_"), "1990010100000100");
	}

	/** Stores the server's answers-data version from the last check. */
	public static void setServerDataVersion(Context con_, String version_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString(languageKey(con_, "SERVER_DATA_VERSION_"), version_).commit();
	}

	/** The server's answers-data version from the last check: the version a new database must carry. */
	public static String getServerDataVersion(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getString(languageKey(con_, "SERVER_DATA_VERSION_"), "");
	}

	/** Stores the server's quick-info version from the last check. */
	public static void setServerQuickVersion(Context con_, String version_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString(languageKey(con_, "SERVER_QUICK_VERSION_"), version_).commit();
	}

	public static void setLastUpdateTime(Context con_, Date date_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putLong("LAST_CHECK_TIME", date_.getTime()).commit();
	}

	/** The time of the last successful server check; never null (the epoch when there was none). */
	public static Date getLastUpdateTime(Context con_) {
		return new Date(PreferenceManager.getDefaultSharedPreferences(con_).getLong("LAST_CHECK_TIME", 0));
	}

	/** The answer text size in px. */
	public static int getFontSize(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getInt("FONT_SIZE", con_.getResources().getDimensionPixelSize(R.dimen.defaultAnswerFontSize));
	}

	public static void setFontSize(Context con_, int size_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putInt("FONT_SIZE", size_).commit();
	}

	/** The sign-in token; "" when signed out. */
	public static String getToken(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getString("TOKEN", "");
	}

	public static void saveToken(Context con_, String token_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString("TOKEN", token_).commit();
	}

	public static String getNickName(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getString("NICK_NAME", "");
	}

	public static void saveNickName(Context con_, String nickName_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString("NICK_NAME", nickName_).commit();
	}

	/** The signed-in user's number as text; "" when signed out. */
	public static String getUserNumber(Context con_) {
		return PreferenceManager.getDefaultSharedPreferences(con_).getString("USER_NO", "");
	}

	public static void setUserNo(Context con_, String userNo_) {
		PreferenceManager.getDefaultSharedPreferences(con_).edit().putString("USER_NO", userNo_).commit();
	}

	/**
	 * Opens the sign-in page (logout_ false) or the sign-out page (true); the result comes back
	 * to the activity's onActivityResult as request 2356.
	 */
	public static void startLogin(Activity activity_, boolean logout_) {
		Intent intent = new Intent(activity_, braneTorLogin.class);
		intent.setData(Uri.parse(logout_ ? Constants.ResourceStrings.logoutUrl : Constants.ResourceStrings.loginUrl));
		activity_.startActivityForResult(intent, 2356);
	}
}
