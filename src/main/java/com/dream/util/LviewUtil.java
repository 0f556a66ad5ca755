/*
 * Builds Universal Image Loader display options and reads screen size and density from the
 * resources of the context LModelManager returns. It also offers a click debounce, keyboard hiding
 * and a bottom popup. The debounce keeps one static timestamp shared by every view in the app.
 */
package com.dream.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.dream.application.LModelManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image options, screen sizes and small view helpers.
 */
public class LviewUtil {
	private static long lastClick;

	private static Context context() {
		return LModelManager.getInstance().getContext();
	}

	public static DisplayImageOptions getNormalImageOptions() {
		// Caches in memory and on disk and uses the loader's default displayer.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	/** Round images: the corner radius is larger than any image, so the corners meet. */
	public static DisplayImageOptions getCircleOptions() {
		return getRoundOptions(10000);
	}

	public static DisplayImageOptions getRoundOptions(int corner) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(corner)).build();
	}

	private static DisplayMetrics metrics() {
		return context().getResources().getDisplayMetrics();
	}

	public static int getwidth() {
		return metrics().widthPixels;
	}

	public static int getheight() {
		return metrics().heightPixels;
	}

	public static int dip2px(int dip) {
		// Adding 0.5 rounds to the nearest pixel: 15 dip at density 1.5 is 22.5, which gives 23.
		return (int) (dip * metrics().density + 0.5f);
	}

	/** True when this click follows the last one within half a second and is to be ignored. */
	public static boolean isDoubleClick(View v) {
		long now = System.currentTimeMillis();
		// One timestamp serves every view and is updated even for ignored clicks. Taps 400 ms
		// apart therefore stay ignored until a gap of 500 ms occurs.
		boolean ignore = now - lastClick < 500;
		lastClick = now;
		return ignore;
	}

	public static void hiddenSoftInputWindow(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Shows content in a popup along the bottom of parent's window, full width; x and y are not
	 * used.
	 */
	public static PopupWindow showWindow(View parent, View content, int x, int y) {
		// A view can have only one parent, so content is detached before the popup takes it.
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a background set and outside touches allowed, a touch outside the popup dismisses
		// it. The true passed to the constructor makes the popup focusable.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		return window;
	}
}
