/*
 * Shows the goods of one order, one freshly inflated product_son_item row per item, with name,
 * size, color, current price, count, the original price struck through and a rounded product
 * image. My_Order_Adapter creates one per order row and sets it on that row's nested list.
 */
package com.mivavel.ui.Adapter;

import android.graphics.Paint;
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
import com.mivavel.wrapperObj.TOrderGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderSonAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the constructor's list, kept by reference; it is the order's own goods list.
	 */
	List<TOrderGoodsInfo> tOrderInfos = new ArrayList<TOrderGoodsInfo>();
	

	public OrderSonAdapter(List<TOrderGoodsInfo> Infos) {
		this.tOrderInfos = Infos;
	}

	@Override
	public int getCount() {
		return tOrderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return tOrderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view reuse: each call inflates a new row, so an image loaded for an earlier item
		// cannot show on this one.
		Holder_View h_v = new Holder_View();
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		convertView = inflater.inflate(R.layout.product_son_item, null);
		h_v.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
		h_v.tv_goods_size = (TextView) convertView.findViewById(R.id.tv_goods_size);
		h_v.tv_goods_color = (TextView) convertView.findViewById(R.id.tv_goods_color);
		h_v.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
		h_v.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
		h_v.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
		h_v.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
		// Appending "" turns each value into text, so a null field prints as "null".
		h_v.tv_goods_name.setText(tOrderInfos.get(position).getName()+"");
		h_v.tv_goods_size.setText(tOrderInfos.get(position).getSize()+"");
		h_v.tv_goods_color.setText(tOrderInfos.get(position).getColor()+"");
		h_v.tv_goods_price.setText(tOrderInfos.get(position).getCurPrice()+"");
		h_v.tv_goods_count.setText(tOrderInfos.get(position).getCount()+"");
		h_v.tv_old_price.setText(tOrderInfos.get(position).getPrice()+"");
		// Sets the strike-through flag on this row's old-price paint, so the original price shows
		// crossed out next to the current price.
		h_v.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String url = tOrderInfos.get(position).getLogo();
		// An empty logo skips image loading, and roundOptions is rebuilt on each call that does
		// load one.
		if (!url.equals("")) {
			roundOptions = LviewUtil.getRoundOptions(10);
			ImageLoader.getInstance().displayImage(url ,h_v.iv_goods_img , roundOptions);
		}
		return convertView;
	}
	/**
	 * Public, and assigned only inside getView.
	 */
	public DisplayImageOptions roundOptions;
	class Holder_View {
		TextView tv_goods_name,tv_goods_size,tv_goods_color,tv_goods_price,tv_goods_count,tv_old_price;
		ImageView iv_goods_img;
	}
}
