/*
 * Builds a popup row of text entries, one per added ActionItem, and shows it below an anchor. Each
 * show creates a new window from the current items. A click on an entry closes the popup and
 * reports the entry's index and action id.
 */
package com.mivavel.widget.xlistview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup menu of ActionItems shown under an anchor view.
 */
public class QuickAction {
	private final Context context;
	/**
	 * Kept in add order. An entry's pos is its index here, and duplicates are allowed.
	 */
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context) {
		this.context = context;
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Items added after a show appear only on the next show.
	 */
	public void show(View anchor) {
		LinearLayout row = new LinearLayout(context);
		row.setBackgroundColor(Color.DKGRAY);
		// The final true makes the window focusable.
		final PopupWindow window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		for (int i = 0; i < items.size(); i++) {
			final int pos = i;
			final ActionItem item = items.get(i);
			TextView view = new TextView(context);
			view.setText(item.title);
			view.setTextColor(Color.WHITE);
			view.setPadding(24, 16, 24, 16);
			view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before calling the listener, so the listener sees the popup
					// already closed.
					window.dismiss();
					if (listener != null) {
						listener.onItemClick(QuickAction.this, pos, item.actionId);
					}
				}
			});
			row.addView(view);
		}
		// A transparent background drawable is set, along with outside-touchable, so that a touch
		// outside the popup closes it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}
}
