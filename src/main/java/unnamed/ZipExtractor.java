package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into outputDir. Paths are built as outputDir + entry name with no
 * separator added, so outputDir must end with a separator.
 */
public final class ZipExtractor {
	private String zipPath;
	private String outputDir;
	
	public ZipExtractor(String zipPath_, String outputDir_){
		zipPath = zipPath_;
		outputDir = outputDir_;
		
		// An empty name makes this create the output directory itself before any entry is written.
		ensureDirectory("");
	}
	
	/**
	 * Extracts the zip file into the output directory. A failure is thrown on after the streams
	 * are closed.
	 */
	public final void unzip() throws Exception {
		FileInputStream is = null;
		ZipInputStream zis = null;
		try {
			String filename;
			is = new FileInputStream(zipPath);
			zis = new ZipInputStream(is); 
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				// Entries whose path would leave the output directory are skipped.
				if (!isInsideOutputDir(ze.getName()))
					continue;

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory()) {
					ensureDirectory(ze.getName());
				}
				else{
					FileOutputStream fout = new FileOutputStream(outputDir + ze.getName());

					// read returns -1 at the end of the current entry, so this loop copies one
					// entry, not the whole archive.
					while ((count = zis.read(buffer)) > 0) {
						fout.write(buffer, 0, count);
						fout.flush();
					}

					zis.closeEntry();
					fout.close();
				}
			}
			zis.close();
			is.close();
		} catch (Exception e) {
			try{
				if(is != null)
					is.close();

				if(zis != null)
					zis.close();

			}catch(Exception e2){
				e2.printStackTrace();
			}
			throw e;
		}
	}

	private boolean isInsideOutputDir(String name_) throws IOException {
		String base = new File(outputDir).getCanonicalPath();
		String target = new File(outputDir + name_).getCanonicalPath();
		// Matching against base plus separator keeps a sibling such as "/data/out2" from passing
		// for base "/data/out".
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	private void ensureDirectory(String name_){
		File f = new File(outputDir + name_);
		if (!f.isDirectory())
			f.mkdirs();
	}
	
}
