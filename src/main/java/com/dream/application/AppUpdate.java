/*
 * Downloads a file from a URL into a save path from LfileUtils, shows progress in a custom
 * status-bar notification, then hands the finished file to the system as an Android package.
 * Download starts the KHttp transfer first and builds the notification afterwards. Because of that
 * order, the callbacks share mNotificationManager and notificationDownload with it and check both
 * for null. Success, failure and parse errors all cancel the notification by NOTIFICATION_ID.
 */
package com.dream.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.My.Dream.R;
import com.dream.http.HttpCallBack;
import com.dream.http.KHttp;
import com.dream.util.LfileUtils;

import java.io.File;

public class AppUpdate {

	/**
	 * A fixed id, so each progress update replaces the same notification and cancel removes it.
	 */
	public final static int NOTIFICATION_ID = 2;
	String cityName;
	private Activity activity;
	private NotificationManager mNotificationManager = null;
	private Notification notificationDownload = null;

	public AppUpdate(Activity activity) {
		this.activity = activity;
	}

	public void Download(String url, String filename) {

		KHttp http = new KHttp();
		http.download(
				url,
				LfileUtils.getSaveFile(filename),
				new HttpCallBack<File>() {

					@Override
					public boolean IsProgress() {
						return false;
					}

					@Override
					public void onLoading(long count, long current) {
						// Updates that arrive before the notification is built below are skipped.
						// Example: count 2,000,000 and current 500,000 fill the bar a quarter and
						// show the text 25%.
						if (notificationDownload != null
								&& mNotificationManager != null) {
							notificationDownload.contentView
									.setProgressBar(
											R.id.update_download_pb,
											(int) count, (int) current, false);
							// computed in long so large files don't overflow
							int result = (int) (current * 100 / count);
							notificationDownload.contentView.setTextViewText(
									R.id.update_download_pb_value, result + "%");
							mNotificationManager.notify(NOTIFICATION_ID,
									notificationDownload);
						}
					}

					@Override
					public void onCache(File data) {

					}

					@Override
					public void onParseException(String strMsg) {
						// A parse error is handled like a failed download, so it only clears the
						// notification.
						onFailure(strMsg);
					}

					@Override
					public void onFailure(String strMsg) {
						if (mNotificationManager != null) {
							mNotificationManager.cancel(NOTIFICATION_ID);
						}
					}

					@Override
					public void onSuccess(File file) {
						if (mNotificationManager != null) {
							mNotificationManager.cancel(NOTIFICATION_ID);
						}
						// The saved file is opened with the Android package MIME type so the
						// installer screen appears. FLAG_ACTIVITY_NEW_TASK starts it as a new
						// task.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}

				});

		mNotificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 正在下载
		notificationDownload = new Notification(
				R.drawable.appicons,
				"正在下载"
						+ activity.getResources().getString(R.string.app_name)
						+ "...", System.currentTimeMillis());
		notificationDownload.contentView = new RemoteViews(
				activity.getPackageName(), R.layout.check_update_download);
		notificationDownload.contentView.setProgressBar(
				R.id.update_download_pb, 100, 0, false);
		notificationDownload.contentView.setTextViewText(
				R.id.update_download_pb_value, "0%");

		// The content intent wraps an empty Intent with no target.
		Intent intent = new Intent();
		notificationDownload.contentIntent = PendingIntent
				.getActivity(activity, 0, intent, 0);
		mNotificationManager.notify(NOTIFICATION_ID, notificationDownload);

	}

}
