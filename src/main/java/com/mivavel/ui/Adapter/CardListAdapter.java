/*
 * Supplies the product rows of the order-confirmation list shown by SureOrderActivity, in one of
 * two modes chosen by the constructor: cart goods (TCartGoodsInfo) or order goods
 * (TOrderGoodsInfo). Each constructor sets one goods list and leaves the other null, and every
 * adapter method tests whether the cart list is non-null to pick its source. Rows show name, size,
 * colour, prices, count and image, plus a coupon bar. Clicking the coupon bar records the row
 * index on the activity and opens MyCouponsActivity for a result. The deductible list is read at
 * the same position as the goods row.
 */
package com.mivavel.ui.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.ui.activity.MyCoupons.MyCouponsActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TGoodsDeductibleInfoEntity;
import com.mivavel.wrapperObj.TOrderGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter {
    private ArrayList<TOrderGoodsInfo> tOrdersInfos;
    private ArrayList<TCartGoodsInfo> tGoodsInfos;
    private SureOrderActivity sureOrderActivity;
    private List<TGoodsDeductibleInfoEntity> tGoodsDeductibleInfoEntities;
    /**
     * Rounded-image display options from LviewUtil, built once per adapter and shared by every
     * row's image load.
     */
    private DisplayImageOptions roundOptions=LviewUtil.getRoundOptions(10);

    /**
     * Order-goods mode: tGoodsInfos stays null, which is what the other methods test. The activity
     * must be a SureOrderActivity, or the cast throws ClassCastException.
     */
    public CardListAdapter(ArrayList<TOrderGoodsInfo> tOrdersInfos, List<TGoodsDeductibleInfoEntity> tGoodsDeductibleInfoEntities, Activity sureOrderActivity){
        this.tOrdersInfos=tOrdersInfos;
        this.tGoodsDeductibleInfoEntities=tGoodsDeductibleInfoEntities;
        this.sureOrderActivity=(SureOrderActivity)sureOrderActivity;
    }
    /**
     * Cart-goods mode. The two constructors' list parameters both erase to ArrayList, so the extra
     * int is what keeps their signatures distinct; its value is not read.
     */
    public CardListAdapter(ArrayList<TCartGoodsInfo> tGoodsInfos, List<TGoodsDeductibleInfoEntity> deductibleInfos, Activity sureOrderActivity, int n){
        this.tGoodsInfos =tGoodsInfos;
        this.tGoodsDeductibleInfoEntities=deductibleInfos;
        this.sureOrderActivity=(SureOrderActivity)sureOrderActivity;
    }

    @Override
    public int getCount() {
        // A null cart list means order mode; if both lists are null this throws
        // NullPointerException.
        return tGoodsInfos!=null?tGoodsInfos.size():tOrdersInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return tGoodsInfos!=null?tGoodsInfos.get(i):tOrdersInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row view and holder are made on every call, and the holder is not attached to
        // the view. No state carries over from another row, so visibilities only need setting
        // where they differ from the layout.
        final HolderView hv=new HolderView();
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_sureorder_item,null);
        hv.tv_goods_name=(TextView)view.findViewById(R.id.tv_goods_name);
        hv.tv_goods_size=(TextView)view.findViewById(R.id.tv_goods_size);
        hv.tv_goods_color=(TextView)view.findViewById(R.id.tv_goods_color);
        hv.tv_goods_price=(TextView)view.findViewById(R.id.tv_goods_price);
        hv.tv_goods_count=(TextView)view.findViewById(R.id.tv_goods_count);
        hv.tv_old_price=(TextView)view.findViewById(R.id.tv_old_price);
        hv.iv_goods_img=(ImageView)view.findViewById(R.id.iv_goods_img);
        hv.rl_coupons=(RelativeLayout)view.findViewById(R.id.rl_coupons);
        hv.tv_coupons_num=(TextView)view.findViewById(R.id.tv_coupons_num);
        if(tGoodsInfos!=null){
            hv.tv_goods_price.setText(""+tGoodsInfos.get(i).getCurPrice());
            hv.tv_goods_name.setText(""+tGoodsInfos.get(i).getName());
            hv.tv_goods_count.setText(""+tGoodsInfos.get(i).getCount());
            hv.tv_goods_size.setText(""+tGoodsInfos.get(i).getSize());
            hv.tv_goods_color.setText(""+tGoodsInfos.get(i).getColor());
            // Strikes through the original price; setFlags replaces the paint's whole flag set
            // with just this flag.
            hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            hv.tv_old_price.setText(""+tGoodsInfos.get(i).getPrice());
            // The image is loaded only for a non-empty logo URL; otherwise the layout's default
            // image stays. A null logo would throw NullPointerException here.
            if(!tGoodsInfos.get(i).getLogo().equals("")){
                ImageLoader.getInstance().displayImage(tGoodsInfos.get(i).getLogo(), hv.iv_goods_img, roundOptions);
            }
            hv.rl_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is written into the activity's select_Index before the coupon
                    // screen starts with request code 1, so it is already set when that request
                    // returns.
                    Intent intent=new Intent(sureOrderActivity,MyCouponsActivity.class);
                    intent.putExtra("productId", tGoodsInfos.get(i).getProductId());
                    sureOrderActivity.select_Index=i;
                    sureOrderActivity.startActivityForResult(intent,1);
                }
            });
        }else{
            hv.tv_goods_price.setText(""+tOrdersInfos.get(i).getCurPrice());
            hv.tv_goods_name.setText(""+tOrdersInfos.get(i).getName());
            hv.tv_goods_count.setText(""+tOrdersInfos.get(i).getCount());
            hv.tv_goods_size.setText(""+tOrdersInfos.get(i).getSize());
            hv.tv_goods_color.setText(""+tOrdersInfos.get(i).getColor());
            hv.tv_old_price.setText(""+tOrdersInfos.get(i).getPrice());
            hv.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if(!tOrdersInfos.get(i).getLogo().equals("")){
                ImageLoader.getInstance().displayImage(tOrdersInfos.get(i).getLogo(), hv.iv_goods_img,roundOptions);
            }
            hv.rl_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(sureOrderActivity,MyCouponsActivity.class);
                    intent.putExtra("productId", tOrdersInfos.get(i).getProductId());
                    sureOrderActivity.select_Index=i;
                    sureOrderActivity.startActivityForResult(intent,1);
                }
            });
        }
        // The deductible list is indexed by the same position as the goods, so it must be at least
        // as long as getCount(). The bar is made visible only for a deduct value other than "" and
        // "0": "5" shows the bar with text 5, while "0" leaves the bar as the layout sets it.
        if(tGoodsDeductibleInfoEntities!=null){
            String couponNum=tGoodsDeductibleInfoEntities.get(i).getCouponDeduct();
            if(!couponNum.equals("")&&!couponNum.equals("0")){
                hv.rl_coupons.setVisibility(View.VISIBLE);
                hv.tv_coupons_num.setText(couponNum);
            }

        }
        return view;
    }

    /**
     * Plain holder for one row's views, used only within a single getView call.
     */
    class HolderView{
        TextView tv_goods_name;
        TextView tv_goods_size;
        TextView tv_goods_color;
        TextView tv_goods_price;
        TextView tv_goods_count;
        TextView tv_old_price;
        RelativeLayout rl_coupons;
        TextView tv_coupons_num;
        ImageView iv_goods_img;
    }
}
