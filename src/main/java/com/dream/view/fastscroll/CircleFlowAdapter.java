/*
 * Supplies image views for an endlessly scrolling image flow, mapping each adapter position onto a
 * list of image URLs. Each view is an inflated ImageView, reused when one is passed back, whose
 * image is loaded asynchronously through the shared Universal Image Loader instance with common
 * display options. Center-crop scaling is applied only when the three-argument constructor asks
 * for it.
 */
package com.dream.view.fastscroll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.My.Dream.R;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleFlowAdapter extends BaseAdapter {
	/**
	 * Image URLs; getView divides by its size, which getCount keeps from being reached while it is
	 * empty.
	 */
	List<String> dataList;
	/**
	 * Used only for its context when inflating item views.
	 */
	View listView;
	boolean isCrop = false;
	private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public  CircleFlowAdapter(View listview, List<String> datalist)
    {
    	imageLoader = ImageLoader.getInstance();
    	options = LviewUtil.getNormalImageOptions();
    	dataList = datalist;
    	listView = listview;
    }

	public CircleFlowAdapter(View listview, List<String> datalist, boolean iscrop){
		this.isCrop = iscrop;
		this.listView = listview;
		this.dataList = datalist;
    	imageLoader = ImageLoader.getInstance();
    	options = LviewUtil.getNormalImageOptions();
	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE items so the flow can scroll without end; getView maps each
		// position back into the list. An empty list has no items.
		return dataList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * Returns the raw, unwrapped position rather than the URL at that slot.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
            // The layout's root is cast to ImageView just below, so it must be an ImageView.
            convertView=LayoutInflater.from(listView.getContext()).inflate(R.layout.circle_image, null);

		}
		ImageView imgv=(ImageView) convertView;
		// Modulo wraps the position, e.g. position 7 with 3 URLs shows entry 1.
		String data = dataList.get(position%dataList.size());
        imageLoader.displayImage(data, imgv, options);
        // isCrop is fixed per adapter, so recycled views never need their scale type reset.
        if(isCrop){
        	imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		return convertView;
	}

}
