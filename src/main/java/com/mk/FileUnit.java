/*
 * Copies a fixed set of classpath resources (stylesheets, scripts and images) into a folder on
 * disk. depList pairs each resource path with the relative path it takes under the destination,
 * and in every entry the two strings are equal. CopyDependency builds each destination path,
 * creates its parent directories and then calls CopyFile, which streams the resource into the new
 * file.
 */
package com.mk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class FileUnit {
	/**
	 * Keys go to Class.getResource, so a key without a leading slash resolves under this class's
	 * package. Hashtable iteration order is unspecified, so the copy order is not fixed.
	 */
	static Hashtable<String, String> depList = new Hashtable<String, String>();
	static {
		depList.put("dependency/css/images/al.png",
				"dependency/css/images/al.png");
		depList.put("dependency/css/images/Dots.JPG",
				"dependency/css/images/Dots.JPG");
		depList.put("dependency/css/images/failed.gif",
				"dependency/css/images/failed.gif");
		depList.put("dependency/css/images/failed.JPG",
				"dependency/css/images/failed.JPG");
		depList.put("dependency/css/images/green.gif",
				"dependency/css/images/green.gif");
		depList.put("dependency/css/images/logo.ico",
				"dependency/css/images/logo.ico");
		depList.put("dependency/css/images/logo.jpg",
				"dependency/css/images/logo.jpg");
		depList.put("dependency/css/images/notrun.gif",
				"dependency/css/images/notrun.gif");
		depList.put("dependency/css/images/passed.gif",
				"dependency/css/images/passed.gif");
		depList.put("dependency/css/images/passed.JPG",
				"dependency/css/images/passed.JPG");
		depList.put("dependency/css/images/red.gif",
				"dependency/css/images/red.gif");
		depList.put("dependency/css/images/Thumbs.db",
				"dependency/css/images/Thumbs.db");
		depList.put("dependency/css/images/sprite.png",
				"dependency/css/images/sprite.png");
		depList.put("dependency/css/alcatelPanel.css",
				"dependency/css/alcatelPanel.css");
		depList.put("dependency/css/autopanel.css", "dependency/css/autopanel.css");
		depList.put("dependency/css/container.css", "dependency/css/container.css");
		depList.put("dependency/css/fonts-min.css", "dependency/css/fonts-min.css");
		depList.put("dependency/js/alcatelPanel.js",
				"dependency/js/alcatelPanel.js");
		depList.put("dependency/js/container.js", "dependency/js/container.js");
		depList.put("dependency/js/dragdrop.js", "dependency/js/dragdrop.js");
		depList.put("dependency/js/yahoo-dom-event.js",
				"dependency/js/yahoo-dom-event.js");
	}

	public static void CopyFile(String srcPath, String desPath)
			throws IOException {
		// The size line is only diagnostic. The copy below reads through getResourceAsStream and
		// does not depend on this File.
		String url = String.valueOf(FileUnit.class.getResource(srcPath));
		File image = new File(url);
		if (image != null && image.exists()) {
			System.out.println("The file size : " + image.length());

		}

		InputStream is = FileUnit.class.getResourceAsStream(srcPath);

		// A missing resource gives a null stream, so nothing is written and no error is raised.
		if (is != null) {
			FileOutputStream out = new FileOutputStream(desPath);
			int len = -1;
			byte[] temp = new byte[1024];
			// read returns -1 at end of stream, which ends the loop. A 2500-byte resource is
			// written as 1024, 1024 and 452 bytes.
			while ((len = is.read(temp)) > 0) {
				out.write(temp, 0, len);
			}
			is.close();
			out.close();
		}
	}

	public static void CopyDependency(String mk, String folder)
			throws NullPointerException, IOException {
		for (String key : depList.keySet()) {
			String value = depList.get(key);
			// mk and folder are joined with no separator, so mk must end with one. With mk "out/",
			// folder "run1" and value "dependency/js/container.js", the target is
			// "out/run1/dependency/js/container.js".
			String desFile = mk + folder + "/" + value;
			File f = new File(desFile);
			File pf = f.getParentFile();
			// desFile always contains a slash, so getParentFile is non-null. The mkdirs result is
			// ignored, so directories that already exist are accepted.
			pf.mkdirs();
			CopyFile(key, desFile);
		}
	}

	public static void main(String[] args) throws Exception {

	}
}
