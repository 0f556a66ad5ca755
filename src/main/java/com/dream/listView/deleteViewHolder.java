/*
 * Base holder whose deleteholder view subclasses assign to the row's delete control.
 */
package com.dream.listView;

import android.view.View;

/**
 * Holder of a SlideAdapter row: deleteholder is the row's delete button.
 */
public abstract class deleteViewHolder {
	public View deleteholder;
}
