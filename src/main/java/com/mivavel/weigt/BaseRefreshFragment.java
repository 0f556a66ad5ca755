/*
 * Builds a fragment view by inflating a shared base layout and placing the layout from getLayoutId
 * inside its content container, then wires pull-to-refresh onto a view in that inner layout.
 * onCreateView fills fields inherited from BaseFragment and builds the HTTP, parameter and image
 * helpers only while khttp is null. It then shows the loading view and calls InitView, InitData
 * and initAddRefresh in that order. The fragment registers itself as both the header and the
 * footer refresh listener, so subclasses receive both callbacks.
 */
package com.mivavel.weigt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dream.base.BaseFragment;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;

public abstract class BaseRefreshFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Assigned only in initAddRefresh, so it is null until onCreateView has run.
	 */
	public   PullToRefreshView my_push_pull_refresh_view;		//上下的滚动条
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mactivity=getActivity();
		rootView=(RelativeLayout) inflater.inflate(R.layout.basefragmentlayout, null);
		mContentView=inflater.inflate(getLayoutId(), null);
		LinearLayout baseconent=(LinearLayout)findViewById(R.id.baselayout_vg_content);
		// The inner layout fills the base container at full width and height.
		baseconent.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Because of this guard, the helpers are made once per fragment instance, and a recreated
		// view keeps the existing ones.
		if(khttp==null)
		{
			kparams=new KParams();
			imageLoader=ImageLoader.getInstance();
			options=LviewUtil.getNormalImageOptions();
			khttp=new KHttp();
		}
		mloadBar=findViewById(R.id.loadBar);
		loadingly=findViewById(R.id.loadingly);
		// The loading view is shown before InitView and InitData, so those steps run while it is
		// visible.
		showLoading();
		InitView();
		
		InitData();
		// Refresh wiring comes last and searches mContentView rather than rootView, so the layout
		// from getLayoutId must contain rv_refreshview or the listener calls throw a
		// NullPointerException.
		initAddRefresh(mContentView);
		return rootView;
	}
	
	/**
	 * 下拉刷新，
	 * 
	 */
	private void initAddRefresh(View rootview) {
		my_push_pull_refresh_view = (PullToRefreshView) rootview
				.findViewById(R.id.rv_refreshview);
		my_push_pull_refresh_view.setOnHeaderRefreshListener(this);
		my_push_pull_refresh_view.setOnFooterRefreshListener(this);
		
		my_push_pull_refresh_view.setPullRefreshEnable(true);
		my_push_pull_refresh_view.setPullLoadEnable(true);
	}
	
	

}
