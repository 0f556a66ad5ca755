/*
 * Base fragment that mirrors BaseActivity. onCreateView inflates a shared frame with a loading
 * overlay, places the subclass layout from getLayoutId inside it, then calls InitView and InitData
 * in that order and returns the frame. Subclasses look up views with findViewById, which searches
 * that frame, and call showContentView when their data is ready. Clicks pass a double-click filter
 * before reaching Click.
 */
package com.dream.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.My.Dream.R;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	// base =============baselayout里的布局

	public Activity mactivity;
	public View loadingly;
	public View mloadBar;
	protected RelativeLayout rootView = null;
	public KParams kparams;
	protected View mContentView;
	public KHttp khttp;
	public DisplayImageOptions options;
	public ImageLoader imageLoader;

	public abstract void InitView();

	public abstract void InitData();

	public abstract int getLayoutId();

	public abstract void Click(View v);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mactivity = getActivity();
		this.rootView = (RelativeLayout) inflater.inflate(
				R.layout.basefragmentlayout, null);
		mContentView = inflater.inflate(getLayoutId(), null);
		// Must come after rootView is set, since findViewById searches rootView and returns null
		// before that.
		LinearLayout baseconent = (LinearLayout) findViewById(R.id.baselayout_vg_content);
		baseconent.addView(mContentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The fields survive when the view is rebuilt, so the helpers are created once per
		// fragment instance, not once per onCreateView.
		if (khttp == null) {
			kparams = new KParams();
			imageLoader = ImageLoader.getInstance();
			options = LviewUtil.getNormalImageOptions();
			khttp = new KHttp();
		}

		mloadBar = findViewById(R.id.loadBar);
		loadingly = findViewById(R.id.loadingly);
		// Loading is shown before InitView and InitData, so the overlay stays up until
		// showContentView.
		showLoading();
		InitView();
		InitData();
		return rootView;
	}

	public View findViewById(int id) {
		return this.rootView != null ? this.rootView.findViewById(id) : null;
	}

	public void showLoading() {
		loadingly.setVisibility(View.VISIBLE);
		mloadBar.setVisibility(View.VISIBLE);
	}

	public void showRefreshView() {
		loadingly.setVisibility(View.VISIBLE);
		mloadBar.setVisibility(View.GONE);
	}

	/**
	 * Unlike BaseActivity.ShowContentView, this also hides mloadBar.
	 */
	public void showContentView() {
		loadingly.setVisibility(View.GONE);
		mloadBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (!LviewUtil.isDoubleClick(v)) {
			Click(v);
		}

	}

}
