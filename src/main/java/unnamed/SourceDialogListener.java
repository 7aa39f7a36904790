/*
 * Combines two roles. loadSources reads every row of the Sources table in the answers database for
 * the current language into AccountInfo objects. The Callback methods respond to the login prompt
 * opened from MyCommentsFragment.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class SourceDialogListener implements LoginRequiredDialog.Callback {
	private MyCommentsFragment owner;

	SourceDialogListener(MyCommentsFragment owner) {
		super();
		this.owner = owner;
	}

	public SourceDialogListener() {
		super();
	}

	public static ArrayList<AccountInfo> loadSources(Context c)
			throws MessageException {
		ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
		// openDatabase unpacks the answers database from the zip if it is missing, and throws
		// MessageException if the database still cannot be ensured.
		SQLiteDatabase db = DatabaseManager.openDatabase(c, DatabaseNames
				.getDatabaseName(c, true, AppUtils.getLanguage(c)), SQLiteDatabase.OPEN_READONLY, Section.Answer);
		Cursor cursor = DatabaseManager.query(db,
						"SELECT No, Title, Website, Address FROM Sources");
		// Columns map by index: No to id, Title to nickName, Website to userNo and Address to
		// token. An empty table returns an empty list.
		while (cursor.moveToNext()) {
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.id = cursor.getInt(0);
			accountInfo.nickName = cursor.getString(1);
			accountInfo.userNo = cursor.getString(2);
			accountInfo.token = cursor.getString(3);
			accounts.add(accountInfo);
		}
		cursor.close();
		DatabaseManager.closeDatabase(db);
		return accounts;
	}

	@Override
	public final void onConfirm() {
		AppUtils.startLogin(this.owner.ownerActivity,
				false);
	}

	@Override
	public final void onCancel() {
		// On cancel, a null or empty item list makes the host activity, which must be a
		// NavigationHost, show a message with a null argument. A non-empty list changes nothing.
		if ((this.owner.items == null)
				|| (this.owner.items.size() == 0))
			((NavigationHost) owner.activity).showMessage(null);
	}
}
