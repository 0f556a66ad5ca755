/*
 * On each connectivity broadcast, rereads whether a network is connected, stores the answer in two
 * shared static flags, then calls every registered handler.
 */
package com.dream.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dream.application.LModelManager;
import com.dream.util.LappUtil;
import com.mivavel.ui.main.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the network state current and tells the registered screens when it changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Shared static list that screens add themselves to and remove themselves from; it is not
	 * synchronized.
	 */
	public static List<netEventHandler> mListeners = new ArrayList<netEventHandler>();

	public interface netEventHandler {
		void onNetChange();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean state = LappUtil.isNetworkAvailable();
		// Both flags are written before any handler runs, so a handler reading either sees the new
		// state.
		LModelManager.mNetWorkState = state;
		MyApplication.mNetWorkState = state;
		// Iterates a copy, so a handler may unregister itself during onNetChange without a
		// ConcurrentModificationException.
		for (netEventHandler handler : new ArrayList<netEventHandler>(mListeners)) {
			handler.onNetChange();
		}
	}
}
