/*
 * Shows a user's coupons as list rows built from coupons_lv_item. Each row shows the par value as
 * a whole number, a type label, the coupon name and a deadline line. Coupon types 1 and 2 each get
 * their own colour, money icon and backgrounds, but only while not expired. An expired coupon
 * keeps the layout's default look, and its deadline text becomes an expired notice. Types other
 * than 1 and 2 get an empty label and default styling.
 */
package com.mivavel.ui.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.R;
import com.mivavel.wrapperObj.TCouponInfo;

import java.util.List;

public class MyCouponsAdapter extends BaseAdapter {
    private List<TCouponInfo> couponses;
    /**
     * Used for colour and drawable resources in getView.
     */
    private Activity mActivity;
    public MyCouponsAdapter( List<TCouponInfo> couponses,Activity mActivity){
        this.couponses=couponses;
        this.mActivity=mActivity;
    }
    @Override
    public int getCount() {
        return couponses.size();
    }

    @Override
    public Object getItem(int i) {
        return couponses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView hv=new HolderView();
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupons_lv_item, null);
        hv.tv_coupons_money=(TextView)view.findViewById(R.id.tv_coupons_money);
        hv.tv_coupons_type=(TextView)view.findViewById(R.id.tv_coupons_type);
        hv.tv_coupons_scope=(TextView)view.findViewById(R.id.tv_coupons_scope);
        hv.tv_coupons_deadline=(TextView)view.findViewById(R.id.tv_coupons_deadline);
        hv.tv_bg=(TextView)view.findViewById(R.id.tv_bg);
        hv.iv_bg=(ImageView)view.findViewById(R.id.iv_bg);
        // The par value goes through Double and is truncated to an int for display, so both 20.5
        // and 20.9 show as 20.
        Double num= Double.valueOf(couponses.get(i).getParValue());
        hv.tv_coupons_money.setText(""+num.intValue());
        String txt="";
        // Styling applies only to unexpired coupons of types 1 and 2; the label is set whether or
        // not the coupon has expired.
        switch (couponses.get(i).getType()){
            case 1:
                txt="现金券";
                if (couponses.get(i).getIsExpired()==false){
                    hv.tv_coupons_money.setTextColor(mActivity.getResources().getColor(R.color.orange_color));
                    hv.tv_coupons_deadline.setTextColor(mActivity.getResources().getColor(R.color.orange_color));
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_money01);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first or the icon would not show.
                    drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    hv.tv_coupons_money.setCompoundDrawables(drawable,null,null,null);
                    hv.iv_bg.setBackgroundResource(R.drawable.coupons_orange);
                    hv.tv_bg.setBackgroundResource(R.drawable.orange_radius_tv);
                    hv.tv_coupons_deadline.setText("有效期至 "+couponses.get(i).getExpiredTime());
                }
                break;
            case 2:
                txt="抵用券";
                if (couponses.get(i).getIsExpired()==false) {
                    hv.tv_coupons_deadline.setTextColor(mActivity.getResources().getColor(R.color.bule_color));
                    hv.tv_coupons_money.setTextColor(mActivity.getResources().getColor(R.color.bule_color));
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_money02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    hv.tv_coupons_money.setCompoundDrawables(drawable,null,null,null);
                    hv.iv_bg.setBackgroundResource(R.drawable.coupons_bule);
                    hv.tv_bg.setBackgroundResource(R.drawable.blue_radius_tv);
                    hv.tv_coupons_deadline.setText("有效期至 "+couponses.get(i).getExpiredTime());
                }
                break;
        }
        hv.tv_coupons_type.setText(txt);
        hv.tv_coupons_scope.setText(couponses.get(i).getName());
        // Runs after the switch, so an expired coupon of any type gets the expired deadline text.
        // For types 1 and 2 the switch set no deadline text in that case.
        if (couponses.get(i).getIsExpired()==true){
            hv.tv_coupons_deadline.setText(couponses.get(i).getExpiredTime()+" 已过期");
        }
        return view;
    }

    /**
     * Plain holder for one coupon row's views, used only within a single getView call.
     */
    class HolderView{
        TextView tv_coupons_money;//优惠券现金
        TextView tv_coupons_type;//优惠券类型
        TextView tv_coupons_scope;//优惠券介绍
        TextView tv_coupons_deadline;//优惠券截至日期
        TextView tv_bg;
        ImageView iv_bg;
    }
}
