/*
 * Builds "answers-" plus the language code, returning "-" when getReal_ is set and that database
 * doesn't exist.
 */
package unnamed;

import android.content.Context;

public final class DatabaseNames extends AppUtils{
	public static String getDatabaseName(Context con_,boolean getReal_,int languageHash_){
		String  rslt = "answers-" + Language.fromCode(languageHash_).getCode();

		if (getReal_ && !DatabaseManager.databaseExists(rslt , con_))
			return "-";

		return rslt;
	}
}
