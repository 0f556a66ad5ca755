/*
 * Static helpers; most take the app context from LModelManager, so that singleton must hold a
 * context before they run, while stopRunningService and ring use the context passed in.
 */
package com.dream.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.dream.application.LModelManager;

/**
 * Facts about the app and the device: network, version, services, sound and vibration.
 */
public class LappUtil {

	private static Context context() {
		return LModelManager.getInstance().getContext();
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null with no network, so null counts as offline; a network that
		// is still connecting counts as offline too.
		return info != null && info.isConnected();
	}

	private static PackageInfo packageInfo() {
		try {
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
		} catch (Exception e) {
			// Looking up the app's own package is not expected to fail, so a failure is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	public static String getAppVersion() {
		return packageInfo().versionName;
	}

	public static int getAppCode() {
		return packageInfo().versionCode;
	}

	/** Stops the service of that class name if it is running. */
	public static void stopRunningService(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 100 running services; recent Android versions list only the caller's own
		// services here.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(100)) {
			// Needs the fully qualified class name; a short name never matches.
			if (info.service.getClassName().equals(className)) {
				// The component uses the given context's package, so only this app's services can
				// be stopped this way.
				context.stopService(new Intent().setComponent(new ComponentName(context, className)));
			}
		}
	}

	/** Starts the notification sound; the caller stops and releases it. */
	public static MediaPlayer ring(Context context) {
		MediaPlayer player = MediaPlayer.create(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// create returns null when the sound cannot be prepared, and that null goes back to the
		// caller.
		if (player != null) {
			player.start();
		}
		return player;
	}

	/** Vibrates briefly; the caller may cancel it. */
	public static Vibrator playBeepSoundAndVibrate() {
		Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern: wait 0 ms, vibrate 300, pause 200, vibrate 300; repeat index -1 plays it once.
		vibrator.vibrate(new long[] { 0, 300, 200, 300 }, -1);
		return vibrator;
	}
}
