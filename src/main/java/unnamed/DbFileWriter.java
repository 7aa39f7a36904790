/*
 * Installs a downloaded database. The bytes are written to DBs/temp/<name>, and that file is
 * renamed with a trailing 2 and unzipped back into the temp folder. The unpacked file must open as
 * a read-only SQLite database before it replaces DBs/<name>. Each outcome is reported through
 * DialogController.postResult as true or false.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;

public final class DbFileWriter {
  private DialogController loader;

  public DbFileWriter(DialogController dialogcontroller) {
    loader = dialogcontroller;
  }

  public final void writeDatabase(byte[] dataBytes, boolean isSuccessful) {
    // A failed or empty download is reported as false without touching any file.
    if (!isSuccessful || dataBytes == null || dataBytes.length <= 0) {
      DialogController.postResult(loader, false);
    } else {
      String basePath = FileUtils.getAppDataPath(loader.context) + "DBs/";
      String tempPath = basePath + "temp/";
      String fileName = AppUtils.getDbFileName(loader.context, false);
      String tempFilePath = tempPath + fileName;
      String destFilePath = FileUtils.getAppDataPath(loader.context) + "DBs/" + fileName;
      boolean isTempFileValid = false;
      try {
        File tempDirFile = new File(tempPath);
        if (!tempDirFile.isDirectory()) {
          tempDirFile.mkdirs();
        }
        FileUtils.deleteFile(tempFilePath);
        FileOutputStream fos = new FileOutputStream(tempFilePath);
        fos.write(dataBytes);
        fos.flush();
        fos.close();
        System.gc();
      } catch (Exception e) {
        // Write errors are only printed; the validation step below then decides the result.
        e.printStackTrace();
      }
      try {
        String backupFilePath = tempFilePath + "2";
        File tempFile = new File(tempFilePath);
        if (tempFile.exists()) {
          tempFile.renameTo(new File(backupFilePath));
        }
        // The archive must unpack to the same file name, because the check below opens
        // tempFilePath.
        new ZipExtractor(backupFilePath, tempPath).unzip();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(tempFilePath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Only a file that SQLite can open counts as valid. Any exception in this block, including
        // one from the unzip, makes the result false.
        isTempFileValid = (db != null);
        db.close();
      } catch (Exception e) {
        e.printStackTrace();
        isTempFileValid = false;
      }
      if (isTempFileValid) {
        try {
          // The old database is removed before the copy, and the result posted follows copyFile's
          // outcome. The temp copy is deleted afterwards.
          FileUtils.deleteFile(destFilePath);
          if (FileUtils.copyFile(tempFilePath, destFilePath)) {
            DialogController.postResult(loader, true);
          } else {
            DialogController.postResult(loader, false);
          }
          FileUtils.deleteFile(tempFilePath);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        DialogController.postResult(loader, false);
      }
    }
  }
}
