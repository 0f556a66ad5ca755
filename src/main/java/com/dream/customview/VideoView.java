/*
 * Records the video's pixel size when the player is prepared and lets the caller set the view's
 * layout size, so it can be scaled from those dimensions.
 */
package com.dream.customview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A video view that knows the size of its video once prepared and can be resized to a scale.
 */
public class VideoView extends android.widget.VideoView {
	/**
	 * Both stay 0 until onPrepared runs, so read them only after preparation.
	 */
	private int videoWidth;
	private int videoHeight;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set in the constructor, so a later outside setOnPreparedListener replaces it and the
		// size is no longer recorded.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
			}
		});
	}

	public void setVideoScale(int width, int height) {
		// getLayoutParams is null until the view is in a layout or given params.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
}
