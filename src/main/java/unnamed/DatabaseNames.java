package unnamed;

import android.content.Context;

final class DatabaseNames extends AppUtils{
	/**
	 * With getReal_ true, returns "-" when that language's database does not exist.
	 */
	public static String getDatabaseName(Context con_,boolean getReal_,int languageHash_){
		String  rslt = "answers-" + Constants.StandardConversions.toLanguageFileString(languageHash_);

		if (getReal_ && !DatabaseManager.databaseExists(rslt , con_))
			return "-";

		return rslt;
	}
}
