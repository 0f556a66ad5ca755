/*
 * Shows a payment result built only from values in the launching Intent: the paid price, order
 * number, an optional goods image and an optional delivery address, with no network request. One
 * button opens OrderDetailsActivity for the same order number and closes this screen; the other
 * only closes it.
 */
package com.mivavel.ui.activity.Order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivavel.R;
import com.mivavel.wrapperObj.TAddrInfo;

public class PayedActivity extends BaseActivity {
    private TextView       tv_pro_price, tv_order_id, tv_order_btn1, tv_order_btn2;
    private ImageView      iv_goods_img;
    private TextView  user_name, user_delivery, user_phone;
    private String          orderNo;
    private DisplayImageOptions roundOptions;

    public PayedActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_ok;
    }

    @Override
    public void inItView() {
        tv_pro_price = (TextView) findViewById(R.id.tv_pro_price);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_btn1 = (TextView) findViewById(R.id.tv_order_btn1);
        tv_order_btn2 = (TextView) findViewById(R.id.tv_order_btn2);
        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        //地址
        user_name = (TextView) findViewById(R.id.name);
        user_delivery = (TextView) findViewById(R.id.delivery);
        user_phone = (TextView) findViewById(R.id.phone);

    }

    @Override
    public void inItData() {
        mTitleBar.setTitle("支付成功");
        TAddrInfo addressdata = (TAddrInfo) getIntent().getSerializableExtra("addressdata");
        // A missing payPrice extra gives 0; the shown text is the yuan sign plus the Double's
        // string form, so 12.5 appears as ¥12.5.
        Double price = getIntent().getDoubleExtra("payPrice", 0);
        String logo = getIntent().getStringExtra("logo");
        orderNo = getIntent().getStringExtra("orderNo");
        tv_pro_price.setText("¥" + price);
        tv_order_id.setText(orderNo);
        // The goods image is loaded only when the logo string is non-empty, using the options from
        // getRoundOptions(10).
        if (!logo.equals("")) {
            roundOptions = LviewUtil.getRoundOptions(10);
            // The image loader is asked to draw the logo into the goods image view with the
            // rounded options.
            ImageLoader.getInstance().displayImage(logo, iv_goods_img, roundOptions);

        }
        // The address block is filled only when the addressdata extra is present and deserializes
        // to a TAddrInfo.
        if (addressdata != null) setAddress(addressdata);
        ShowContentView();
        // Listeners are attached only after all values are displayed.
        tv_order_btn1.setOnClickListener(this);
        tv_order_btn2.setOnClickListener(this);
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.tv_order_btn1://订单详情
                // Passes the order number under the key OrderDetailsActivity reads, then finishes
                // so this screen is not returned to.
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_order_btn2:
                finish();
                break;
        }

    }


    /**
     * 设置地址
     */

    private void setAddress(TAddrInfo addressdata) {
        user_phone.setText("" + addressdata.getMobile());
        // Unlike OrderDetailsActivity, the region is not trimmed before the address is appended.
        user_delivery.setText(addressdata.getRegion() + addressdata.getAddress());
        user_name.setText("" + addressdata.getReceiver());
    }
}
