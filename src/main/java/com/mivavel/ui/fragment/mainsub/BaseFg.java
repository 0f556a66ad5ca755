/*
 * Subclasses may use mDelegate only between onAttach and onDetach. The cast to T is unchecked, so
 * a host that is not a T fails where a subclass first uses it as T, not here.
 */
package com.mivavel.ui.fragment.mainsub;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A section of the product page. Its host Activity is its delegate, of type T, while attached.
 */
public abstract class BaseFg<T> extends Fragment {
	protected T mDelegate;

	@SuppressWarnings("unchecked")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mDelegate = (T) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mDelegate = null;
	}

	protected int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
}
