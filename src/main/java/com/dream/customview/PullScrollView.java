/*
 * Scrolls as a plain ScrollView; OnTurnListener only defines the callback shape an owner can
 * implement.
 */
package com.dream.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose owner may be told when the user pulls it past its top.
 */
public class PullScrollView extends ScrollView {

	public interface OnTurnListener {
		void onTurn();
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
