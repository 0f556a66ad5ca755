/*
 * Reads the whole region tree from the asset into nested insertion-ordered maps once, in the
 * constructor, then builds three equal-width wheels. Each wheel's selection decides the data of
 * the next: the province picks the city list, and province and city together pick the district
 * list. Every finished turn of any wheel ends in the OnSelectingListener, which is always told
 * true. getCity_string reads the three current selections.
 */
package com.dream.view.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Three wheels: province, city and district, read from assets/city.txt (one city a line:
 * "province|city|district,district,..."). Turning a wheel refills the ones after it.
 */
public class CityPicker extends LinearLayout {
	/**
	 * Maps province to city to districts; LinkedHashMap keeps the file's order for the wheels.
	 */
	private final Map<String, Map<String, List<String>>> regions = new LinkedHashMap<String, Map<String, List<String>>>();
	private ScrollerNumberPicker province;
	private ScrollerNumberPicker city;
	private ScrollerNumberPicker district;
	private OnSelectingListener listener;

	public interface OnSelectingListener {
		void selected(boolean selected);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\\|");
				// Lines with fewer than three fields are skipped. A province seen again gains
				// cities, while a repeated city replaces its earlier districts.
				if (parts.length < 3) {
					continue;
				}
				if (!regions.containsKey(parts[0])) {
					regions.put(parts[0], new LinkedHashMap<String, List<String>>());
				}
				List<String> districts = new ArrayList<String>();
				for (String d : parts[2].split(",")) {
					districts.add(d);
				}
				regions.get(parts[0]).put(parts[1], districts);
			}
			reader.close();
		} catch (Exception e) {
			// Any failure to open or read the asset stops construction of the view.
			throw new IllegalStateException("region data missing", e);
		}
		province = wheel(context);
		city = wheel(context);
		district = wheel(context);
		province.setData(new ArrayList<String>(regions.keySet()));
		// setData on the province wheel reset it to row 0, so the cities and districts filled here
		// belong to the first province.
		fillCities();
		province.setOnSelectListener(new Listener() {
			@Override
			public void endSelect(int id, String text) {
				fillCities();
				changed();
			}
		});
		city.setOnSelectListener(new Listener() {
			@Override
			public void endSelect(int id, String text) {
				fillDistricts();
				changed();
			}
		});
		district.setOnSelectListener(new Listener() {
			@Override
			public void endSelect(int id, String text) {
				changed();
			}
		});
	}

	/**
	 * Leaves selecting empty, so the wheels react only to a finished turn.
	 */
	private abstract static class Listener implements ScrollerNumberPicker.OnSelectListener {
		@Override
		public void selecting(int id, String text) {
		}
	}

	private ScrollerNumberPicker wheel(Context context) {
		ScrollerNumberPicker picker = new ScrollerNumberPicker(context, null);
		// Zero width with weight 1 splits the row evenly among the three wheels.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private void fillCities() {
		city.setData(new ArrayList<String>(regions.get(province.getSelectedText()).keySet()));
		// Setting the city data resets that wheel to row 0, so the districts must be refilled to
		// match.
		fillDistricts();
	}

	private void fillDistricts() {
		district.setData(regions.get(province.getSelectedText()).get(city.getSelectedText()));
	}

	private void changed() {
		if (listener != null) {
			listener.selected(true);
		}
	}

	public void setOnSelectingListener(OnSelectingListener listener) {
		this.listener = listener;
	}

	/** "province city district" as selected. */
	public String getCity_string() {
		return province.getSelectedText() + " " + city.getSelectedText() + " " + district.getSelectedText();
	}
}
