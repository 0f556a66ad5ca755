/*
 * Calls lazyLoad each time the pager marks this page as shown, and keeps that flag in isVisible.
 */
package com.dream.base;

import android.support.v4.app.Fragment;

/**
 * A pager page that loads its data only once it is shown.
 */
public abstract class ViewPageFragement extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Runs on every show, not only the first, and may run before the views exist.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	public abstract void lazyLoad();
}
