/*
 * Lists user messages by inflating a new new_news_parent_item row on every getView call and
 * filling in the sender name and time. Depending on the message type, it then shows either a like
 * icon or HTML-rendered content, and loads the avatar and photo through Universal Image Loader.
 */
package com.mivavel.ui.Adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.wrapperObj.TUserMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class NewNewsAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference rather than copied.
	 */
	private List<TUserMsgInfo> systemDatas = new ArrayList<TUserMsgInfo>();
	
	private DisplayImageOptions circleOptions;
	private DisplayImageOptions roundOptions;

	public NewNewsAdapter(List<TUserMsgInfo> datas) {
		this.systemDatas = datas;
	}
	@Override
	public int getCount() {
		return systemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return systemDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is ignored and a new row is inflated each time, so no visibility
		// or image from an earlier item carries over.
		HolderView hv = new HolderView();
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		convertView = inflater.inflate(R.layout.new_news_parent_item, null);
		hv.name = (TextView)convertView.findViewById(R.id.parent_name);
		hv.time = (TextView) convertView.findViewById(R.id.parent_time);
		hv.content = (TextView) convertView.findViewById(R.id.parent_content);
		hv.parent_head_view = (ImageView) convertView.findViewById(R.id.parent_head_view);
		hv.parent_photo = (ImageView) convertView.findViewById(R.id.parent_photo);
		hv.parent_like = (ImageView) convertView.findViewById(R.id.parent_like);
		hv.name.setText(systemDatas.get(position).getNickName());
		hv.time.setText(systemDatas.get(position).getCreateTime());
		// Type 11 shows the like icon and hides the text, and type 12 does the reverse and renders
		// the content as HTML. Any other type keeps the layout's default visibility.
		if(systemDatas.get(position).getType() == 11){
			hv.parent_like.setVisibility(View.VISIBLE);
			hv.content.setVisibility(View.GONE);
		}else if(systemDatas.get(position).getType() == 12){
			hv.parent_like.setVisibility(View.GONE);
			hv.content.setVisibility(View.VISIBLE);
			hv.content.setText(Html.fromHtml(systemDatas.get(position).getContent()));
		}
		String url = systemDatas.get(position).getLogo();
		String imageUrl = systemDatas.get(position).getImage();
		// An empty logo or image string skips loading and leaves the layout's default image; a
		// null string would throw NullPointerException on equals.
		if (!url.equals("")) {
			circleOptions = LviewUtil.getCircleOptions();
			ImageLoader.getInstance().displayImage(url, hv.parent_head_view, circleOptions);
		}
		if (!imageUrl.equals("")) {
			roundOptions= LviewUtil.getRoundOptions(15);
			ImageLoader.getInstance().displayImage(imageUrl, hv.parent_photo , roundOptions);
		}
		return convertView;
	}
	class HolderView {
		ImageView parent_head_view;
		ImageView parent_photo;
		ImageView parent_like;
		TextView name;
		TextView time;
		TextView content;
	}
}
