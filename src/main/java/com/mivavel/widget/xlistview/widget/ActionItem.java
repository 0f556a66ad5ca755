/*
 * An immutable record of a menu entry's id, label and icon. QuickAction reads the package-private
 * fields directly when it builds its popup.
 */
package com.mivavel.widget.xlistview.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction menu.
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
