/*
 * Supplies the filter strip's behaviour: showDialog puts NAMES into a FilterGalleryAdapter on the
 * given Gallery and attaches a click listener. A tap records the position in Util.filterPos,
 * refreshes the adapter and passes a fresh filter from createFilter to the caller's listener. The
 * caller can wrap that filter in a FilterAdjuster, ask canAdjust whether a seek bar makes sense,
 * and feed the bar's progress to adjust.
 */
package com.ralvatra.supercarphotoframe.sample;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.ralvatra.supercarphotoframe.Util;
import com.ralvatra.supercarphotoframe.adapter.FilterGalleryAdapter;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The filters offered by FilterActivity: their names in a strip, and a seek bar mapping for the
 * ones that can be tuned.
 */
public class GPUImageFilterTools {

	/**
	 * The order must match the cases of createFilter, which turn a strip position into a filter of
	 * the kind named here.
	 */
	static final String[] NAMES = { "Contrast", "Brightness", "Saturation", "Sepia", "Grayscale", "Invert" };

	/**
	 * Fills the strip with the filter names; a tap marks the name and hands the listener a new
	 * filter of that kind.
	 */
	public static void showDialog(Context context, OnGpuImageFilterChosenListener listener, Gallery gallery) {
		FilterGalleryAdapter adapter = new FilterGalleryAdapter(context, NAMES);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new FilterClickListener(adapter, listener));
	}

	/**
	 * Positions 0 to 4 pick by case; any other position, 5 or not, falls to the default and gives
	 * the invert filter.
	 */
	static GPUImageFilter createFilter(int position) {
		switch (position) {
		case 0:
			return new GPUImageContrastFilter();
		case 1:
			return new GPUImageBrightnessFilter();
		case 2:
			return new GPUImageSaturationFilter();
		case 3:
			return new GPUImageSepiaFilter();
		case 4:
			return new GPUImageGrayscaleFilter();
		default:
			return new GPUImageColorInvertFilter();
		}
	}

	static class FilterClickListener implements AdapterView.OnItemClickListener {
		private final FilterGalleryAdapter adapter;
		private final OnGpuImageFilterChosenListener listener;

		FilterClickListener(FilterGalleryAdapter adapter, OnGpuImageFilterChosenListener listener) {
			this.adapter = adapter;
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Util.filterPos = position;
			adapter.notifyDataSetChanged();
			// A new filter is made on every tap, so a filter chosen again starts from its
			// constructed settings, not the last adjusted ones.
			listener.onGpuImageFilterChosenListener(createFilter(position));
		}
	}

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Maps the seek bar's 0-100 onto the filter's own setter and range.
	 */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * True for exactly the four types that adjust has a branch for; grayscale and invert have
		 * nothing to tune.
		 */
		public boolean canAdjust() {
			return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageBrightnessFilter
					|| filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageSepiaFilter;
		}

		public void adjust(int percentage) {
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
			}
		}

		/**
		 * Linear map from 0–100 onto start–end: 50 gives 1.0 for contrast and 0.0 for brightness,
		 * 25 gives -0.5 for brightness; values outside 0–100 are not clamped.
		 */
		private float range(int percentage, float start, float end) {
			return start + (end - start) * percentage / 100.0f;
		}
	}
}
