/*
 * Gives the filter picker a fixed list of six named GPUImage filter types. Bitmap loading is
 * passed on to FileOperateUtil, and filter creation to GPUImageFilterTools. FilterEntity pairs a
 * label with a type and cannot be changed once built.
 */
package com.mivavel.filter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mivavel.camera.FileOperateUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The filters shown under the photo, by name.
 */
public class FilterUtils {

	public static class FilterEntity {
		private final String name;
		private final GPUImageFilterTools.FilterType type;

		/**
		 * Package-private, so only this package can build entries; getFilterList is where the
		 * shown entries come from.
		 */
		FilterEntity(String name, GPUImageFilterTools.FilterType type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public GPUImageFilterTools.FilterType getType() {
			return type;
		}
	}

	public static List<FilterEntity> getFilterList() {
		// Builds a new list on each call, so a caller may change it without affecting other
		// callers; the order is fixed, with NORMAL first.
		List<FilterEntity> list = new ArrayList<FilterEntity>();
		list.add(new FilterEntity("原图", GPUImageFilterTools.FilterType.NORMAL));
		list.add(new FilterEntity("黑白", GPUImageFilterTools.FilterType.GRAYSCALE));
		list.add(new FilterEntity("怀旧", GPUImageFilterTools.FilterType.SEPIA));
		list.add(new FilterEntity("对比", GPUImageFilterTools.FilterType.CONTRAST));
		list.add(new FilterEntity("鲜艳", GPUImageFilterTools.FilterType.SATURATION));
		list.add(new FilterEntity("明亮", GPUImageFilterTools.FilterType.BRIGHTNESS));
		return list;
	}

	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		return FileOperateUtil.getBitmapFromUri(context, uri);
	}

	/**
	 * context is not used; the result depends only on type.
	 */
	public static GPUImageFilter createFilterForType(Context context, GPUImageFilterTools.FilterType type) {
		return GPUImageFilterTools.createFilterForType(type);
	}
}
