/*
 * Lists the goods of an order for LogisticsActivity as read-only product rows. Each row shows
 * name, size, colour, count, current price, the original price struck through, and a rounded
 * image. The adapter reads straight from the list it was given, and each getView inflates
 * product_item anew and fills it from the order item at that position.
 */
package com.mivavel.ui.Adapter;

import android.app.Activity;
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
import com.mivavel.myorder.LogisticsActivity;
import com.mivavel.wrapperObj.TOrderGoodsInfo;

import java.util.List;

public class GoosListAdapter extends BaseAdapter {
    private  List<TOrderGoodsInfo> tOrdersInfos;
    /**
     * The constructor casts to LogisticsActivity, so passing any other activity throws
     * ClassCastException.
     */
    private LogisticsActivity sureOrderActivity;
    /**
     * Built once per adapter and reused for every row's image load.
     */
    private DisplayImageOptions roundOptions=LviewUtil.getRoundOptions(10);

    public GoosListAdapter(List<TOrderGoodsInfo> tOrdersInfos, Activity sureOrderActivity){
        this.tOrdersInfos=tOrdersInfos;
        this.sureOrderActivity=(LogisticsActivity)sureOrderActivity;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return tOrdersInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return tOrdersInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view and holder are made on every call, and the holder lives only for this call.
        final HolderView hv=new HolderView();
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item,null);
        hv.tv_goods_name=(TextView)view.findViewById(R.id.tv_goods_name);
        hv.tv_goods_size=(TextView)view.findViewById(R.id.tv_goods_size);
        hv.tv_goods_color=(TextView)view.findViewById(R.id.tv_goods_color);
        hv.tv_goods_price=(TextView)view.findViewById(R.id.tv_goods_price);
        hv.tv_goods_count=(TextView)view.findViewById(R.id.tv_goods_count);
        hv.tv_old_price=(TextView)view.findViewById(R.id.tv_old_price);
        hv.iv_goods_img=(ImageView)view.findViewById(R.id.iv_goods_img);
        hv.tv_goods_price.setText(""+tOrdersInfos.get(i).getCurPrice());
        hv.tv_goods_name.setText(""+tOrdersInfos.get(i).getName());
        hv.tv_goods_count.setText(""+tOrdersInfos.get(i).getCount());
        hv.tv_goods_size.setText(""+tOrdersInfos.get(i).getSize());
        hv.tv_goods_color.setText(""+tOrdersInfos.get(i).getColor());
        hv.tv_old_price.setText(""+tOrdersInfos.get(i).getPrice());
        // Replaces the paint's flags with strike-through only, so the original price is drawn
        // crossed out.
        hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An empty logo leaves the layout's default image; no cancel or clear is needed because
        // the view is new.
        if(!tOrdersInfos.get(i).getLogo().equals("")){
            ImageLoader.getInstance().displayImage(tOrdersInfos.get(i).getLogo(), hv.iv_goods_img, roundOptions);
        }
        return view;
    }

    class HolderView{
        TextView tv_goods_name;
        TextView tv_goods_size;
        TextView tv_goods_color;
        TextView tv_goods_price;
        TextView tv_goods_count;
        TextView tv_old_price;
        ImageView iv_goods_img;
    }
}
