/*
 * Adds nothing to TextView; having only the two-argument constructor, it is inflated from layout
 * XML.
 */
package com.dream.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for long introductions.
 */
public class NsTextView extends TextView {

	public NsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
