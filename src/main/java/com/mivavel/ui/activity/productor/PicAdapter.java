package com.mivavel.ui.activity.productor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dream.base.LazyAdapter;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mivavel.R;
import com.mivavel.entity.HomeEntity;
import com.mivavel.ui.main.UIHelp;

import java.util.List;

/**
 * Shows shot pictures at full screen width, each row's height following its image's aspect ratio.
 */
public class PicAdapter extends LazyAdapter<HomeEntity.ShotPic, PicAdapter.ViewHolder> {
	private DisplayImageOptions bigImageOptions;
	public PicAdapter(View listView, List<HomeEntity.ShotPic> dataList) {
		super(listView, dataList, R.layout.pic);
		bigImageOptions = UIHelp.getBigImageOptions();
	}

	@Override
	public void deal(final HomeEntity.ShotPic data, final ViewHolder viewHold, int position,
			View convertView) {
		// The bitmap is loaded first to learn its size. The view is then sized and the image
		// displayed again with the big-image options. Failure and cancellation leave the view
		// unchanged, and so does a load that ends after the row was bound to another picture.
		viewHold.imageview.setTag(data.getUrl());
		imageLoader.loadImage(data.getUrl(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (!data.getUrl().equals(viewHold.imageview.getTag())) {
					return;
				}
				// full screen width, height scaled to keep the image's aspect ratio
				ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(LviewUtil.getwidth()
						, LviewUtil.getwidth()*loadedImage.getHeight()/loadedImage.getWidth());
				// Multiplying before dividing keeps integer precision. For example, a width of
				// 1080 and an 800×600 image give a height of 1080*600/800 = 810.
				viewHold.imageview.setLayoutParams(params);
				imageLoader.displayImage(data.getUrl(), viewHold.imageview, bigImageOptions);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});

	}

	public class ViewHolder {
		ImageView imageview;

	}
}
