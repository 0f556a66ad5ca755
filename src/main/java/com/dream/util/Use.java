/*
 * Shows toasts by posting to the main looper, so callers on any thread can use them, and posts
 * notifications that open an activity. One static toast is kept, so each new message cancels the
 * one before instead of queueing behind it.
 */
package com.dream.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dream.application.LModelManager;

/**
 * Toasts from any thread, and notifications.
 */
public class Use {
	private static Toast toast;

	private static void show(final String msg, final Context context, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Cancel();
				toast = Toast.makeText(context, msg, duration);
				toast.show();
			}
		});
	}

	public static void showToastShort(String msg) {
		show(msg, LModelManager.getInstance().getContext(), Toast.LENGTH_SHORT);
	}

	public static void showToastShort(String msg, Context context) {
		// The application context is passed on, so the posted toast holds no reference to the
		// caller's context.
		show(msg, context.getApplicationContext(), Toast.LENGTH_SHORT);
	}

	public static void showToastLong(String msg) {
		show(msg, LModelManager.getInstance().getContext(), Toast.LENGTH_LONG);
	}

	public static void Cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/** Posts a notification that opens the given screen. */
	public static void showNotification(Context context, Class<?> activity, String title, String content) {
		Intent intent = new Intent(context, activity);
		// A context that is not an activity needs NEW_TASK to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
				.setContentText(content).setContentIntent(pending).setAutoCancel(true).build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The current time cast to int serves as the id, so each call posts a separate
		// notification instead of replacing the last one.
		manager.notify((int) System.currentTimeMillis(), notification);
	}
}
