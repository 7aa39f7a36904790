/*
 * Downloads database updates and applies them to the app's local SQLite database, reporting
 * progress on mainHandler. startQueryUpdate builds a reflectively loaded worker, stores it in
 * workerThread and hands it a FileDownloadHandler; cancelWorker and applyQueryUpdate later call
 * methods on that stored worker, so it must be started first. An update arrives either as SQL text
 * run on a temporary copy or as a zipped database file, and both are checked against the server
 * data version before a rename replaces the live file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

final class DbUpdateManager {
	/**
	 * Callback passed to startDownload; it receives a result message and a database date string.
	 */
	public static interface ResultCallback {
		public void onResult(String resultMessage, final String DBDate);
	}
	
	/**
	 * Progress events for an update; UpdateTarget tells whether the bytes belong to a file
	 * download, a query update or neither.
	 */
	public static interface ProgressCallback {
		public static enum UpdateTarget { File, Query, None }
		
		public void onStart();
		
		public void onProgress(int totalBytes, int bytes, TransferCallback.TransferDirection direction, UpdateTarget target);
		
		public void onFinished(TransferCallback.TransferStatus result);
	}
	
	private static final byte[] lookupBytes = {
			52, 111, 110, -73, -12, -19, -10, 12, -22, -76, 78, -9, -17,
			-2, -14, -78, 63, -4, -4, -14, -12, -19, -12, -2, -10, 12, -26,
			-9, 14, -18, -3, -15 };
	
	/**
	 * Worker from the latest startQueryUpdate, replaced on each start and read by cancelWorker and
	 * applyQueryUpdate.
	 */
	static Thread workerThread = null;
	/**
	 * Created when the class loads, so it posts to the looper of the thread that first initialises
	 * this class; every progress and result task goes through it.
	 */
	static Handler mainHandler = new Handler();
	
	public static boolean enabled = false;
	/**
	 * The single shared progress listener; setUpdateListener replaces any earlier one.
	 */
	static ProgressCallback updateListener = null;
	
	public static void startQueryUpdate(Context ctx, boolean resyncDatabase) {
		try {
			// When resyncDatabase is true, a fixed key is sent in place of the locally stored data
			// version.
			final String serverKey = resyncDatabase ? "1990010100000100" : AppUtils.getLocalDataVersion(ctx);
			
			ArrayList<UploadRequest> additionalData = new ArrayList<UploadRequest>();
			// The request carries one string post field whose name comes from buildKeyString.
			additionalData.add(new UploadRequest(buildKeyString(), serverKey, UploadRequest.PostDataType.String));
			
			String webServiceAddress = Constants.ResourceStrings.dataUrl;
			int versionCode = AppUtils.getVersionCode(ctx);
			Thread thread;
			try {
				thread = (Thread) ClassLookup.find("\ufb55")
						.getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class,
								ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class)
						.newInstance(new Object[] { ctx, webServiceAddress, 0, null, null, additionalData,
								1, versionCode, false, true });
			} catch (Throwable e) {
				// Reflection wraps the constructor's own exception; rethrowing its cause surfaces
				// the original error to the outer handler.
				throw e.getCause();
			}
			workerThread = thread;
			FileDownloadHandler downloadHandler = new FileDownloadHandler(ctx);
			try {
				ClassLookup.find("\ufb55").getMethod("\u02cb", Context.class, TransferCallback.class)
						.invoke(thread, new Object[] { ctx, downloadHandler });
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			// sneakyThrow lets checked exceptions leave this method without a throws clause.
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Calls the no-argument method on the worker stored by the last startQueryUpdate.
	 */
	public static void cancelWorker() {
		try {
			Thread thread = workerThread;
			try {
				ClassLookup.find("\ufb55").getMethod("\u02cb", (Class<?>[]) null)
						.invoke(thread, (Object[]) null);
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Builds a separate task with no post data, 4 where startQueryUpdate passes 1, and a false
	 * final flag, then passes it an UpdateResponseHandler; unlike startQueryUpdate it does not set
	 * workerThread.
	 */
	public static void startDownload(final Activity ctx, ResultCallback proxy) {
		try {
			String webServiceAddress = Constants.ResourceStrings.dataUrl;
			int versionCode = AppUtils.getVersionCode((Context) ctx);

			Object httpTaskObject;
			try {
				httpTaskObject = ClassLookup.find("\ufb55")
						.getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class,
								ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class)
						.newInstance(new Object[] { ctx, webServiceAddress, 0, null, null, null,
								4, versionCode, false, false });
			} catch (Throwable e) {
				throw e.getCause();
			}

			UpdateResponseHandler updateHandler = new UpdateResponseHandler(ctx, proxy);

			try {
				ClassLookup.find("\ufb55").getMethod("\u02cb", HttpResponseCallback.class)
						.invoke(httpTaskObject, new Object[] { updateHandler });
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Runs the SQL statements received from the server against a temporary copy of the database.
	static void applyQueryUpdate(Context ctx, InputStream stream, GZIPInputStream gzipStream) {
		try {
			// Query updates use the database name from getDatabaseName with true; the working copy
			// sits under DBs/tempData with the same name.
			String dbPath = FileUtils.getAppDataPath(ctx) + "DBs/" + DatabaseNames.getDatabaseName(ctx, true, AppUtils.getLanguage(ctx));
			String tempDbPath = FileUtils.getAppDataPath(ctx) + "DBs/" + "tempData/" + DatabaseNames.getDatabaseName(ctx, true, AppUtils.getLanguage(ctx));
			// The live database must already exist, because the statements change a copy of it
			// rather than build one.
			if(!new File(dbPath).exists()) {
				throw new Exception("Update manager couldn't find any database to update using given query !");
			}
			if(!FileUtils.copyFile(dbPath, tempDbPath)) {
				throw new Exception("Update manager couldn't prepare temporary database to update using given query !");
			}
			// A progress post of 0 of 0 marks the start of the query stage.
			mainHandler.post(new ProgressNotifyTask(0, 0, TransferCallback.TransferDirection.DOWNLOAD,
					ProgressCallback.UpdateTarget.Query));
			String queries;
			// A non-null gzipStream takes precedence; the worker's read method turns the chosen
			// stream into the SQL text.
			if(gzipStream != null) {
				Thread thread = workerThread;
				try {
					queries = (String) ClassLookup.find("\ufb55")
							.getMethod("\u02cb", GZIPInputStream.class).invoke(thread, new Object[] { gzipStream });
				} catch (Throwable e) {
					throw e.getCause();
				}
			} else {
				Thread thread = workerThread;
				try {
					queries = (String) ClassLookup.find("\ufb55")
							.getMethod("\u02cb", InputStream.class).invoke(thread, new Object[] { stream });
				} catch (Throwable e) {
					throw e.getCause();
				}
			}
			if(queries == null || queries.equals("")) {
				throw new Exception("Update manager found server response " + (queries == null ? "null" : "empty"));
			}
			SQLiteDatabase db = SQLiteDatabase.openDatabase(tempDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			db.beginTransaction();
			// Statements are split on every semicolon, so the text must not hold one inside a
			// literal; split drops trailing empty parts, so "A;B;" gives two statements. They all
			// run in one transaction.
			String[] statements = queries.split(";");
			for(int x = 0; x < statements.length; x++) {
				db.execSQL(statements[x]);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			Cursor cursor = DatabaseManager.query(db, "SELECT DataVersion FROM Info");
			// The update counts only if Info.DataVersion in the copy equals the server data
			// version; otherwise the copy is deleted and the live file is left as it was.
			boolean valid = cursor.moveToFirst() && cursor.getString(0).equals(AppUtils.getServerDataVersion(ctx));
			cursor.close();
			db.close();
			if(!valid) {
				FileUtils.deleteFile(tempDbPath);
				throw new Exception("Update manager findout the update wasn't correct.");
			}
			// One rename puts the new file in the old one's place, so a failure keeps the old
			// database.
			if(!new File(tempDbPath).renameTo(new File(dbPath)))
				throw new Exception("Update manager couldn't put the updated database in place.");
			FileUtils.deleteFile(tempDbPath);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Saves the downloaded zipped database, unpacks it and replaces the current database with it.
	static void applyFileUpdate(Context ctx, InputStream stream, int totalBytes) throws Exception {
		String tempDir = FileUtils.getAppDataPath(ctx) + "DBs/" + "tempData/";
		// File updates use getDatabaseName with false, and the zip must unpack to a file of that
		// name inside tempData.
		String dbPath = FileUtils.getAppDataPath(ctx) + "DBs/" + DatabaseNames.getDatabaseName(ctx, false, AppUtils.getLanguage(ctx));
		String tempDbPath = tempDir + DatabaseNames.getDatabaseName(ctx, false, AppUtils.getLanguage(ctx));
		File dir = new File(tempDir);
		if(!dir.isDirectory()) {
			dir.mkdirs();
		}
		FileOutputStream output = new FileOutputStream(tempDbPath + ".zip");
		// Reads in 512-byte chunks and posts the running total after each; a 1200-byte body posts
		// 512, 1024 and 1200 against totalBytes.
		byte[] buffer = new byte[512];
		int received = 0;
		int read;
		while((read = stream.read(buffer)) != -1) {
			received += read;
			mainHandler.post(new ProgressNotifyTask(totalBytes, received, TransferCallback.TransferDirection.DOWNLOAD,
					ProgressCallback.UpdateTarget.File));
			output.write(buffer, 0, read);
		}
		output.flush();
		output.close();
		new ZipExtractor(tempDbPath + ".zip", tempDir).unzip();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(tempDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = DatabaseManager.query(db, "SELECT DataVersion FROM Info");
		// Same version check as the query path, run before the downloaded file may replace the
		// live one.
		boolean valid = cursor.moveToFirst() && cursor.getString(0).equals(AppUtils.getServerDataVersion(ctx));
		cursor.close();
		db.close();
		if(!valid) {
			FileUtils.deleteFile(tempDbPath);
			throw new Exception("Update manager findout the update wasn't correct.");
		}
		// One rename puts the new file in the old one's place, so a failure keeps the old database.
		if(!new File(tempDbPath).renameTo(new File(dbPath)))
			throw new Exception("Update manager couldn't put the updated database in place.");
		FileUtils.deleteFile(tempDbPath);
	}
	
	/**
	 * Hands the progress report to mainHandler so it is delivered on that handler's looper thread.
	 */
	public static void postProgress(final int totalBytes, final int bytes, final TransferCallback.TransferDirection direction, final ProgressCallback.UpdateTarget target) {
		mainHandler.post(new ProgressNotifyTask(totalBytes, bytes, direction, target));
	}
	
	public static void postResult(final boolean success, final TransferCallback.TransferStatus result) {
		// Like postProgress, posts the result to mainHandler instead of delivering it on the
		// calling thread.
		mainHandler.post(new ResultCallbackTask(success, result));
	}
	
	public static void setUpdateListener(ProgressCallback listener) {
		updateListener = listener;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
	
	// Builds the 13-byte post parameter name from lookupBytes.
	private static String buildKeyString() { int keyLen = 13;
	
		byte[] key = new byte[keyLen];
	
		// The first byte is 117; each next byte adds lookupBytes[processed] plus 7 to the running
		// value, reading indices 20 through 31, so twelve table entries give the other twelve
		// bytes.
		int result = 117;
		for(int x = 0, processed = 0 + 20; ; ++processed) {
			key[x++] = (byte)result;
			if(x == keyLen)
				return new String(key, 0);
			result += lookupBytes[processed];
			result += 7;
		}
	}
	
	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
