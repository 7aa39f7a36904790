package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers. Every database lives under getAppDataPath(ctx) + "DBs/".
 */
public final class FileUtils {

	/** The app's data folder, ending in "/". */
	public static String getAppDataPath(Context ctx) {
		return ctx.getFilesDir().getAbsolutePath() + "/";
	}

	/** Creates the parent folders of filePath. */
	public static void ensureDirectory(String filePath) {
		File parent = new File(filePath).getParentFile();
		if (parent != null && !parent.isDirectory())
			parent.mkdirs();
	}

	/**
	 * Extracts the entries under entryDir of the bundled asset archive into outDir, without the
	 * entryDir prefix: "DB/answers-en" becomes outDir + "answers-en".
	 */
	public static void unzip(Context ctx, String outDir, String entryDir, String archive) throws Exception {
		new File(outDir).mkdirs();
		ZipInputStream zis = new ZipInputStream(ctx.getAssets().open(archive));
		try {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				String name = ze.getName();
				if (ze.isDirectory() || !name.startsWith(entryDir) || name.indexOf("..") >= 0)
					continue;
				File out = new File(outDir + name.substring(entryDir.length()));
				out.getParentFile().mkdirs();
				copyStream(zis, new FileOutputStream(out));
			}
		} finally {
			zis.close();
		}
	}

	/** Moves file into destDir, keeping its name. */
	public static boolean moveFile(String file, String destDir) {
		File src = new File(file);
		new File(destDir).mkdirs();
		return src.renameTo(new File(destDir, src.getName()));
	}

	/** Deletes the file if present. */
	public static void deleteFile(String file) {
		File f = new File(file);
		if (f.exists())
			f.delete();
	}

	/** Copies src to dest; true on success. */
	public static boolean copyFile(String src, String dest) {
		try {
			ensureDirectory(dest);
			copyStream(new FileInputStream(src), new FileOutputStream(dest));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Copies in to out and closes out; in is left open for the caller (a zip stream goes on). */
	private static void copyStream(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);
		} finally {
			out.close();
			if (in instanceof FileInputStream)
				in.close();
		}
	}
}
