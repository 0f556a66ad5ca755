package com.dream.util;

import android.os.Environment;

import com.dream.application.LModelManager;

import java.io.Closeable;
import java.io.File;

/**
 * File locations and stream closing.
 */
public class LfileUtils {

	public static void closeIO(Closeable... closeables) {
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
		dir.mkdirs();
		return new File(dir, name);
	}
}
