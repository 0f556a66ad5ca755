/*
 * Shows an adapter's items in one horizontal row inside a scroll view. Setting an adapter, or any
 * change the adapter reports, rebuilds the whole row from the start. Clicks are routed to the item
 * click listener.
 */
package com.mivavel.widget.xlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out in one scrolling row. Each item's view comes from the adapter; a tap on it
 * goes to the item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	/**
	 * Any data change rebuilds every item view rather than updating just the changed ones.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the previous adapter first, so its changes can no longer rebuild this
		// row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null: this call, and the count read in fill, would throw on it.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		// Clears the old views first, so that refilling does not add the items twice.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Passes no view to reuse, so each fill asks the adapter for fresh views.
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after setAdapter still
					// applies to the existing items.
					if (listener != null) {
						// The AdapterView argument is always null here, so a listener must not use
						// it.
						listener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}
