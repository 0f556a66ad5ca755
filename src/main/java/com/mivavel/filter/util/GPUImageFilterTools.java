/*
 * Maps each FilterType to a new GPUImage filter. FilterAdjuster only stores the filter it is
 * given.
 */
package com.mivavel.filter.util;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The photo filters the share screen offers, and an adjuster that tunes the one in use.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		NORMAL, GRAYSCALE, SEPIA, CONTRAST, SATURATION, BRIGHTNESS
	}

	/**
	 * Returns a new filter on each call. NORMAL falls to the default branch and gets a plain
	 * GPUImageFilter. A null type throws NullPointerException at the switch.
	 */
	public static GPUImageFilter createFilterForType(FilterType type) {
		switch (type) {
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SEPIA:
			return new GPUImageSepiaFilter();
		case CONTRAST:
			// The constructor arguments here and below are fixed, so every call gives a filter
			// with the same settings.
			return new GPUImageContrastFilter(1.5f);
		case SATURATION:
			return new GPUImageSaturationFilter(1.6f);
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(0.15f);
		default:
			return new GPUImageFilter();
		}
	}

	/** Holds the filter in use, for tuning it. */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}
	}
}
