/*
 * Binds a list of order items by loading each product logo into a circular image through the base
 * adapter's imageLoader.
 */
package com.mivavel.ui.activity.attent;

import android.view.View;
import android.widget.ImageView;

import com.dream.base.LazyAdapter;
import com.dream.util.LogUtil;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivavel.R;
import com.mivavel.wrapperObj.TUnShareOrderInfo;

import java.util.List;

public class AttentImgAdapter extends LazyAdapter<TUnShareOrderInfo, AttentImgAdapter.ViewHolder> {
	private DisplayImageOptions mPhotoOptions;
	
	public AttentImgAdapter(View listView, List<TUnShareOrderInfo> dataList) {
		super(listView, dataList, R.layout.attent_image_item);
		mPhotoOptions = LviewUtil.getCircleOptions();
	}

	@Override
	public void deal(TUnShareOrderInfo Info, ViewHolder viewHold, int position, View convertView) {
		// Logs the position and URL on every bind, including each time a row is reused.
		LogUtil.i("dev1", "position = " + position + "url =  " + Info.getProductLogo());
		imageLoader.displayImage(Info.getProductLogo(), viewHold.goods_img,
				mPhotoOptions);
	}
	
	public class ViewHolder {
		ImageView goods_img;
	}
}
