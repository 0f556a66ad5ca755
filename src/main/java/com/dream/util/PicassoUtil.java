/*
 * Displays a url in an image view through the Universal Image Loader singleton. The placeholder is
 * used both while loading and when loading fails. The context parameter is not used.
 */
package com.dream.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a url into an image view, showing the placeholder until it arrives.
 */
public class PicassoUtil {

	public static void loadUrl(Context context, ImageView view, String url, int placeholder) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
