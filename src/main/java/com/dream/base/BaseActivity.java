/*
 * Base screen for the app. onCreate wraps the subclass layout from getLayoutId in a shared frame
 * with a title bar, a loading overlay and a network error bar, then calls inItView and inItData in
 * that order. Subclasses call ShowContentView when their data is ready. Each instance joins
 * LModelManager's activity list and TCAgent page tracking on create and leaves both on destroy. It
 * can also opt into NetBroadcastReceiver callbacks that reload data when the network returns.
 * onClick filters double clicks before calling Click.
 */
package com.dream.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.My.Dream.R;
import com.dream.application.LModelManager;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LappUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseActivity extends FragmentActivity implements
		NetBroadcastReceiver.netEventHandler, View.OnClickListener {

	public TitleBar mTitleBar;
	protected LayoutInflater mInflater;
	protected View mloadBar;
	protected Activity mactivity;
	private View loadingly;
	public KParams kparams;
	public KHttp khttp;
	public DisplayImageOptions options;
	public ImageLoader imageLoader;

	protected View contentView;
	private View neterrorly;// 网络错误时显示

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baselayout);
		mTitleBar = new TitleBar(BaseActivity.this);
		mInflater = LayoutInflater.from(BaseActivity.this);
		mactivity = BaseActivity.this;

		// The helpers are null on a fresh instance, so this block runs once per activity and gives
		// each one its own KParams and KHttp.
		if (kparams == null) {
			kparams = new KParams();
			khttp = new KHttp();
			imageLoader = ImageLoader.getInstance();
			options = LviewUtil.getNormalImageOptions();

		}

		TCAgent.onPageStart(BaseActivity.this, getLocalClassName());

		mloadBar = findViewById(R.id.loadBar);

		kparams.Clear();
		LModelManager.getInstance().getAllActivities().add(this);// 共享activity
		initNetWorkCheck();
		LinearLayout rootview = (LinearLayout) findViewById(R.id.baselayout_vg_content);
		loadingly = findViewById(R.id.loadingly);
		// A layout id of 0 adds no content view; the frame and loading overlay are still shown.
		if (getLayoutId() != 0) {
			contentView = mInflater.inflate(getLayoutId(), null);
			LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rootview.addView(contentView, lpContent);
		}

		// Loading is shown before inItView and inItData, so the overlay stays up until the
		// subclass calls ShowContentView.
		showLoading();
		inItView();
		inItData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(BaseActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(BaseActivity.this);
	}

	@Override
	protected void onStop() {
		Use.Cancel();
		super.onStop();
	}

	public abstract void inItView();

	public abstract void inItData();

	public abstract int getLayoutId();

	/**
	 * Hides only the overlay container; mloadBar keeps whatever visibility it had.
	 */
	public void ShowContentView() {
		loadingly.setVisibility(View.GONE);
	}

	protected void showLoading() {
		loadingly.setVisibility(View.VISIBLE);
		mloadBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isCheck)
			NetBroadcastReceiver.mListeners.remove(this);
		TCAgent.onPageEnd(BaseActivity.this, getLocalClassName());
		LModelManager.getInstance().getAllActivities().remove(this);
	}

	/**
	 * Keeps the overlay up but hides the progress bar, leaving the rest of the loading area
	 * visible.
	 */
	public void showRefreshView() {
		loadingly.setVisibility(View.VISIBLE);
		mloadBar.setVisibility(View.GONE);
	}

	// 网络Check设置
	boolean isCheck;

	private void initNetWorkCheck() {
		neterrorly = findViewById(R.id.rl_network_error);

		neterrorly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);

			}
		});
	}

	/**
	 * Relies on neterrorly from initNetWorkCheck, which onCreate runs before inItView, so it can
	 * be called from inItView or later. The error bar matches the current network state right
	 * away.
	 */
	protected void setNetWorkCheck(boolean b) {
		isCheck = b;
		NetBroadcastReceiver.mListeners.add(this);
		if (LappUtil.isNetworkAvailable()) {
			neterrorly.setVisibility(View.GONE);
		} else {
			neterrorly.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * On reconnect this reruns inItData so the screen reloads; on loss it only shows the error
	 * bar.
	 */
	@Override
	public void onNetChange() {

		if (LappUtil.isNetworkAvailable()) {// 判断网络是否正常
			neterrorly.setVisibility(View.GONE);
			inItData();
		} else {
			neterrorly.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!LviewUtil.isDoubleClick(v)) {
			Click(v);
		}
	}

	public abstract void Click(View v);
}
