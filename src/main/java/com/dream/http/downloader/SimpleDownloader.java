/*
 * Downloads one url per doDownload call on a new thread: it opens an HttpURLConnection, wraps its
 * stream as an entity, and has FileEntityHandler write it to savePath. Progress, the finished file
 * and any failure are each posted to the main looper before the callback sees them, so callback
 * code may touch views. stop and isStop share one flag with the handler.
 */
package com.dream.http.downloader;

import android.os.Handler;
import android.os.Looper;

import com.dream.http.HttpCallBack;
import com.dream.http.HttpConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.InputStreamEntity;

/**
 * Downloads a url into the config's savePath on its own thread and reports progress, the file or
 * the failure to the callback on the main thread.
 */
public class SimpleDownloader implements I_FileLoader {

	public interface DownloadProgress {
		void onProgress(long count, long current);
	}

	private final HttpConfig config;
	private final HttpCallBack<File> callback;
	/**
	 * One handler serves every call, so stop affects whichever download is running.
	 */
	private final FileEntityHandler handler = new FileEntityHandler();
	private final Handler main = new Handler(Looper.getMainLooper());

	public SimpleDownloader(HttpConfig config, HttpCallBack<File> callback) {
		this.config = config;
		this.callback = callback;
	}

	@Override
	public void doDownload(final String path, final boolean isresume) {
		// Cleared before the thread starts, so a stop from an earlier download does not abort this
		// one.
		handler.setStop(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
					conn.setConnectTimeout(config.timeOut);
					conn.setReadTimeout(config.timeOut);
					// getContentLength is -1 when the server sends no length, and that value
					// becomes the entity length.
					InputStreamEntity entity = new InputStreamEntity(conn.getInputStream(),
							conn.getContentLength());
					final File file = handler.handleEntity(entity, new DownloadProgress() {
						@Override
						public void onProgress(final long count, final long current) {
							// Each update is posted separately, so a large file queues many
							// runnables on the main thread.
							main.post(new Runnable() {
								@Override
								public void run() {
									callback.onLoading(count, current);
								}
							});
						}
					}, config.savePath, isresume);
					conn.disconnect();
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							// Appending an empty string turns a null message into the text "null"
							// rather than passing null.
							callback.onFailure(e.getMessage() + "");
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void stop() {
		// Only sets the flag; the download thread is not interrupted here.
		handler.setStop(true);
	}

	@Override
	public boolean isStop() {
		return handler.isStop();
	}
}
