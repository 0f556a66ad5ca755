/*
 * Wraps the title row views of the Activity's layout; the constructor looks them up once, so the
 * Activity must already have set a layout that contains them.
 */
package com.dream.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.My.Dream.R;

/**
 * The title row of baselayout: a back button that closes the screen, the title and an optional
 * right-hand action.
 */
public class TitleBar {
	private View bar;
	private TextView left;
	private TextView title;
	private TextView right;

	public TitleBar(final Activity activity) {
		// findViewById returns null when the content view lacks these ids, and the
		// setOnClickListener call below would then throw.
		bar = activity.findViewById(R.id.titlebar);
		left = (TextView) activity.findViewById(R.id.titlebar_left);
		title = (TextView) activity.findViewById(R.id.titlebar_title);
		right = (TextView) activity.findViewById(R.id.titlebar_right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setVisibility(int visibility) {
		bar.setVisibility(visibility);
	}

	/**
	 * Shows the right view along with its text; no method here hides it again.
	 */
	public void setRightText(String text) {
		right.setText(text);
		right.setVisibility(View.VISIBLE);
	}

	public void setRightTextClickListener(View.OnClickListener listener) {
		right.setOnClickListener(listener);
	}

	/**
	 * Clears the text so only the drawable background shows on the back button.
	 */
	public void setLeftTextBackground(int resid) {
		left.setText("");
		left.setBackgroundResource(resid);
	}
}
