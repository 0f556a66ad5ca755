/*
 * Runs the file write and the gallery insert on a worker thread, then calls the listener on the
 * main thread with the new content uri. Any failure along the way yields null, and the listener
 * still receives it.
 */
package com.mivavel.camera;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap as a JPEG under Pictures/folder, adds it to the gallery and hands its content
 * uri to the listener.
 */
public class SaveBitmapTask extends AsyncTask<Void, Void, Uri> {
	private final Context context;
	private final Bitmap bitmap;
	private final String folder;
	private final String fileName;
	private final OnBitmapSavedListener listener;

	public interface OnBitmapSavedListener {
		void onBitmapSaved(Uri uri);
	}

	public SaveBitmapTask(Context context, Bitmap bitmap, String folder, String fileName,
			OnBitmapSavedListener listener) {
		this.context = context;
		this.bitmap = bitmap;
		this.folder = folder;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	protected Uri doInBackground(Void... params) {
		try {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
			// The mkdirs result is ignored; if the folder cannot be made, opening the file throws.
			dir.mkdirs();
			// A file with the same name is overwritten.
			File file = new File(dir, fileName);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			ContentValues values = new ContentValues();
			// The gallery entry points at the file by its absolute path.
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// Returns the uri of the new MediaStore row, or null if the insert did not succeed.
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		listener.onBitmapSaved(uri);
	}
}
