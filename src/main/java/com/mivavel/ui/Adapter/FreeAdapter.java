/*
 * Builds read-only rows of cart goods from the shopcart_item layout, inflating a new row on each
 * call and filling it from the item at that position. The item's name decides the row kind. A
 * non-empty name gives a product row with brand, colour, size, prices, count, creation time and an
 * expired badge. An empty name turns the row into a title line. The cart's check boxes and modify
 * text are hidden, so no selection or edit controls show.
 */
package com.mivavel.ui.Adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.ArrayList;

public class FreeAdapter extends BaseAdapter {
    private ArrayList<TCartGoodsInfo> tCartGoodsInfos;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up the next time the adapter is read.
     */
    public FreeAdapter(ArrayList<TCartGoodsInfo> tCartGoodsInfos){
         this.tCartGoodsInfos =tCartGoodsInfos;
    }
    @Override
    public int getCount() {
        return tCartGoodsInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return tCartGoodsInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view and holder are made on every call, so each visibility only needs setting
        // where it differs from the layout.
        final HolderView hv=new HolderView();
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopcart_item,null);
        hv.tv_free_name=(TextView)view.findViewById(R.id.tv_free_name);
        hv.tv_free_modfiy=(TextView)view.findViewById(R.id.tv_free_modfiy);
        hv.tv_goods_color=(TextView)view.findViewById(R.id.tv_goods_color);
        hv.tv_goods_size=(TextView)view.findViewById(R.id.tv_goods_size);
        hv.tv_goods_name=(TextView)view.findViewById(R.id.tv_goods_name);
        hv.tv_goods_price=(TextView)view.findViewById(R.id.tv_goods_price);
        hv.tv_goods_count=(TextView)view.findViewById(R.id.tv_goods_count);
        hv.tv_old_price=(TextView)view.findViewById(R.id.tv_old_price);
        hv.tv_free_time=(TextView)view.findViewById(R.id.tv_free_time);
        hv.tv_title=(TextView)view.findViewById(R.id.tv_title);
        hv.ck_title_btn=(CheckBox)view.findViewById(R.id.iv_title_btn);
        hv.ck_check_btn=(CheckBox)view.findViewById(R.id.iv_check_btn);
        hv.iv_goods_img=(ImageView)view.findViewById(R.id.iv_goods_img);
        hv.iv_free_lose=(ImageView)view.findViewById(R.id.iv_free_lose);
        hv.rl_cart_item=(RelativeLayout)view.findViewById(R.id.rl_cart_item);
        // An empty name marks a title row; a null name would throw NullPointerException.
        if(!tCartGoodsInfos.get(i).getName().equals("")){
            hv.tv_free_name.setText(""+ tCartGoodsInfos.get(i).getBrandName());
            hv.tv_goods_color.setText(""+ tCartGoodsInfos.get(i).getColor());
            hv.tv_goods_size.setText(""+ tCartGoodsInfos.get(i).getSize());
            hv.tv_goods_name.setText(""+ tCartGoodsInfos.get(i).getName());
            hv.tv_goods_price.setText(""+ tCartGoodsInfos.get(i).getCurPrice());
            hv.tv_goods_count.setText(""+ tCartGoodsInfos.get(i).getCount());
            hv.tv_old_price.setText(""+ tCartGoodsInfos.get(i).getPrice());
            hv.tv_free_time.setText(""+ tCartGoodsInfos.get(i).getCreateTime());
            hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // INVISIBLE keeps the check boxes' space in the row, while GONE removes the modify
            // text from the layout entirely.
            hv.ck_title_btn.setVisibility(View.INVISIBLE);
            hv.ck_check_btn.setVisibility(View.INVISIBLE);
            hv.tv_free_modfiy.setVisibility(View.GONE);
            hv.tv_free_time.setVisibility(View.VISIBLE);
            // Only expired items change the badge; for other items it keeps the layout's
            // visibility.
            if( tCartGoodsInfos.get(i).getIsExpired()){
                hv.iv_free_lose.setVisibility(View. VISIBLE);
            }
            // Loaded without display options, unlike the order adapters that pass round options.
            if(!tCartGoodsInfos.get(i).getLogo().equals("")){
                ImageLoader.getInstance().displayImage(tCartGoodsInfos.get(i).getLogo(),hv.iv_goods_img);
            }
        }else{
            // Title row: shows tv_title and removes the whole item block.
            hv.tv_title.setVisibility(View.VISIBLE);
            hv.rl_cart_item.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Plain holder for one row's views, used only within a single getView call.
     */
    class HolderView{
        TextView tv_free_name;
        TextView tv_free_modfiy;
        TextView tv_goods_color;
        TextView tv_goods_size;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_count;
        TextView tv_old_price;
        TextView tv_free_time;
        TextView tv_title;
        CheckBox ck_title_btn;
        CheckBox ck_check_btn;
        ImageView iv_goods_img;
        ImageView iv_free_lose;
        RelativeLayout rl_cart_item;
    }
}
