/*
 * Blurs by averaging, for every pixel, all pixels within radius in both directions, clipped at the
 * edges, into a new ARGB_8888 bitmap; the source is left unchanged. Work grows with width × height
 * × (2·radius+1)².
 */
package com.dream.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: each pixel becomes the mean of its square neighbourhood.
 */
public class BlurUtils {

	public static Bitmap fastblur(Context context, Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		// All pixels are read at once, so every average uses original values, never already
		// blurred ones.
		source.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped to the image, so n shrinks at edges: radius 2 averages 25
				// pixels inside but 9 at a corner. radius must be 0 or more; a negative one leaves
				// n at 0 and the division throws.
				for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
					for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
						int c = in[dy * w + dx];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				// Integer division truncates each channel; alpha is averaged too, so transparent
				// areas blend into their neighbours.
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(out, 0, w, 0, 0, w, h);
		return blurred;
	}
}
