/*
 * Small static file helpers: closing several streams while ignoring close errors, copying a stream
 * into a file, and choosing a storage root and a download folder under it.
 */
package com.dream.util;

import android.os.Environment;

import com.dream.application.LModelManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File locations, copying and stream closing.
 */
public class LfileUtils {

	public static void closeIO(Closeable... closeables) {
		// Null entries are skipped and each close failure is only logged, so one bad stream does
		// not keep the rest open.
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Copies the stream into the file and closes the stream. */
	public static void copy(InputStream in, File to) throws IOException {
		// Opening the output truncates any existing file of that name.
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[4096];
			int len;
			// Reads until -1, end of stream, writing only the len bytes filled in each 4096-byte
			// buffer.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// Closes both streams on success or failure; a read or write exception still
			// propagates afterwards.
			closeIO(in, out);
		}
	}

	/** The external storage root, or the app's files folder when none is mounted. */
	public static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return LModelManager.getInstance().getContext().getFilesDir().getAbsolutePath();
	}

	/** A file of that name in the app's download folder, created with its folder. */
	public static File getSaveFile(String name) {
		File dir = new File(getRootPath() + "/dream/download");
		// Creates any missing parent folders; an existing folder is left as is.
		dir.mkdirs();
		return new File(dir, name);
	}
}
