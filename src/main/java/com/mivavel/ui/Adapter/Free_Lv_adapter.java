/*
 * Fills free_item rows of a cart goods list through LazyAdapter. The constructor gives LazyAdapter
 * a view, the list and the layout, and LazyAdapter hands each item, its ViewHolder, position and
 * row view to deal. deal chooses between a product row and a title row by whether the item's name
 * is empty. The image, expired badge, title and item block are set in both branches, so the result
 * depends only on the item, not on what the holder showed before.
 */
package com.mivavel.ui.Adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.LazyAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.wrapperObj.TCartGoodsInfo;

import java.util.List;

public class Free_Lv_adapter extends LazyAdapter<TCartGoodsInfo, Free_Lv_adapter.ViewHolder> {

    private ShopCartActivity mActivity;

    public Free_Lv_adapter(View view, List<TCartGoodsInfo> List, ShopCartActivity mActivity) {
        super(view, List, R.layout.free_item);

        this.mActivity = mActivity;
    }

    /**
     * Views of one free_item row, filled in deal.
     */
    public class ViewHolder {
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
        CheckBox iv_title_btn;
        CheckBox iv_check_btn;
        ImageView iv_goods_img;
        ImageView iv_free_lose;
        RelativeLayout rl_cart_item;
    }

    @Override
    public void deal(TCartGoodsInfo data, ViewHolder viewHold, int position, View convertView) {

        // An empty name marks a title row; a null name would throw NullPointerException.
        if (!data.getName().equals("")) {
            viewHold.tv_free_name.setText("" + data.getBrandName());
            viewHold.tv_goods_color.setText("" + data.getColor());
            viewHold.tv_goods_size.setText("" + data.getSize());
            viewHold.tv_goods_name.setText("" + data.getName());
            viewHold.tv_goods_price.setText("" + data.getCurPrice());
            viewHold.tv_goods_count.setText("" + data.getCount());
            viewHold.tv_old_price.setText("" + data.getPrice());
            viewHold.tv_free_time.setText("" + data.getCreateTime());
            viewHold.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHold.iv_title_btn.setVisibility(View.INVISIBLE);
            viewHold.iv_check_btn.setVisibility(View.INVISIBLE);
            viewHold.tv_free_modfiy.setVisibility(View.GONE);
            viewHold.tv_free_time.setVisibility(View.VISIBLE);
            // Set both ways: VISIBLE for expired items, GONE otherwise.
            viewHold.iv_free_lose.setVisibility(data.getIsExpired() ? View.VISIBLE : View.GONE);
            // A non-empty logo starts a load. An empty one cancels any pending load for this
            // ImageView and clears it, so an image requested for another item cannot land here.
            if (!data.getLogo().equals(""))
                ImageLoader.getInstance().displayImage(data.getLogo(), viewHold.iv_goods_img);
            else {
                ImageLoader.getInstance().cancelDisplayTask(viewHold.iv_goods_img);
                viewHold.iv_goods_img.setImageDrawable(null);
            }

            // Product rows set the title and item block explicitly, mirroring the else branch.
            viewHold.tv_title.setVisibility(View.GONE);
            viewHold.rl_cart_item.setVisibility(View.VISIBLE);
        } else {
            viewHold.tv_title.setVisibility(View.VISIBLE);
            viewHold.rl_cart_item.setVisibility(View.GONE);
        }

    }

}
