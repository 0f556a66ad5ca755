/*
 * Static bitmap helpers that render a view, decode a picture from a content uri, and lay one
 * bitmap over another. Every helper returns a new bitmap in memory.
 */
package com.mivavel.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.InputStream;

/**
 * Bitmaps for the share screens: of a view, of a picture's uri, and one drawn over another.
 */
public class FileOperateUtil {

	/** The view as drawn now, or null when it has no size yet. */
	public static Bitmap getViewBitmap(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		// At four bytes a pixel, a 1080 by 1920 view takes about 8 MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// Decodes at full size. A stream that is not an image gives null, and so does any
			// exception below.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The background with the overlay drawn over it, stretched to the background's size. */
	public static Bitmap combineBitmap(Bitmap background, Bitmap overlay) {
		// Drawing onto a mutable copy leaves the background untouched.
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(overlay, result.getWidth(), result.getHeight(), true), 0, 0, null);
		return result;
	}
}
