/*
 * Runs each task's background step on a shared pool and posts the result to the main looper, where
 * onPostExecute receives it.
 */
package com.dream.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared pool, so requests do not queue behind each other, and hands
 * the result to onPostExecute on the main thread.
 */
public abstract class KTaskExecutor<Params, Progress, Result> {
	/**
	 * Static, so every task of every subclass shares these five threads; a sixth concurrent task
	 * waits in the pool's queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(5);
	private static Handler handler;

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public void execute(final Params... params) {
		// Bound to the main looper, so execute may be called from any thread and still delivers on
		// the main thread.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				// If this throws, the post below never happens, so onPostExecute is not called.
				final Result result = doInBackground(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
	}
}
