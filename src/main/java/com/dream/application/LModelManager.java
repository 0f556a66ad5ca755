/*
 * Process-wide singleton, created eagerly. It holds the application Context, the share SDK
 * provider and the list of live activities that BaseActivity adds itself to and removes itself
 * from.
 */
package com.dream.application;

import android.app.Activity;
import android.content.Context;

import com.dream.share.ShareSDKProvider;

import java.util.LinkedList;

public class LModelManager {
	public static boolean mNetWorkState;

	private static LModelManager instance = new LModelManager();

	public Context getContext() {
		return context;
	}

	public LinkedList<Activity> getAllActivities() {
		return allActivities;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private Context context;

	private ShareSDKProvider shareSDKProvider;

	private LModelManager() {
	}

	public static LModelManager getInstance() {
		return instance;
	}

	/**
	 * Keeps the first non-null context ever set, but builds a new ShareSDKProvider from the passed
	 * context on every call.
	 */
	public synchronized void initialize(Context context) {
		if (this.context == null) {
			this.context = context;
		}

		shareSDKProvider = new ShareSDKProvider(context);
	}

	/**
	 * 获取分享sdk.
	 */
	public final ShareSDKProvider getShareSDK() {
		return shareSDKProvider;
	}

	/** 保存所有活动的 activity **/
	private LinkedList<Activity> allActivities = new LinkedList<Activity>();

	public void finishAll() {
		for (Activity mactivity : allActivities) {
			mactivity.finish();
		}
		allActivities.clear();
	}
}
