/*
 * Shows one order fetched by its number: inItView binds the views and hides the button containers,
 * inItData reads the orderNo extra and requests the order, and a successful response stores the
 * order, address and goods list in fields before the address, goods list and order summary are
 * filled. The order's state number picks the single action the detail button offers: opening the
 * return screen, uploading a return waybill, or showing a stored waybill with the button disabled.
 * Click tells these apart by the button's current text, so the labels passed to setBtnVisible and
 * the strings Click compares must stay identical.
 */
package com.mivavel.ui.activity.Order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.StaticData.StateData;
import com.mivavel.ui.Adapter.OrderSonAdapter;
import com.mivavel.ui.activity.Return.ReturnOrderActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.TAddrInfo;
import com.mivavel.wrapperObj.TOrderDetails;
import com.mivavel.wrapperObj.TOrderDetailsEntity;
import com.mivavel.wrapperObj.TOrderGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
    private      TextView                 user_name, user_delivery, user_phone, tv_pro_state,
            tv_pro_price, tv_order_pro_num, tv_order_id, tv_order_time, tv_courier, tv_orderdetails_btn, tv_order_btn1, tv_order_btn2, tv_order_btn3;
    private      View                     user_address;
    private      ListView                 lv_pro_list;
    private      RelativeLayout           rl_orderdetails_btns;
    private      LinearLayout             ll_courier;
    private      EditText                 et_courier;
    private      TAddrInfo                addressdata;
    /**
     * Set only by a successful order response; Click, upload_courier and the display methods all
     * read it, so they depend on that response having arrived with code 0.
     */
    private      TOrderDetails            tOrderDetails;
    /**
     * Starts empty and is replaced by the response's goods list before setProInfo runs.
     */
    private      List<TOrderGoodsInfo>    tOrderGoodsInfos = new ArrayList<>();
    /**
     * Created on the first setProInfo call with the list held at that moment; later calls only
     * notify it.
     */
    private      OrderSonAdapter          sonAdapter;
    /**
     * Shown only around the waybill upload and dismissed in both of its callbacks.
     */
    private      Dialog                   waitingDialog;

    public OrderDetailsActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("订单详情");
        user_name = (TextView) findViewById(R.id.name);
        user_delivery = (TextView) findViewById(R.id.delivery);
        user_phone = (TextView) findViewById(R.id.phone);
        tv_pro_price = (TextView) findViewById(R.id.tv_pro_price);
        tv_order_pro_num = (TextView) findViewById(R.id.tv_order_pro_num);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_orderdetails_btn = (TextView) findViewById(R.id.tv_orderdetails_btn);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        ll_courier = (LinearLayout) findViewById(R.id.ll_courier);
        tv_courier = (TextView) findViewById(R.id.tv_courier);
        et_courier = (EditText) findViewById(R.id.et_courier);

        tv_pro_state = (TextView) findViewById(R.id.tv_pro_state);
        lv_pro_list = (ListView) findViewById(R.id.lv_pro_list);
        // The list-style button row is hidden for good; this screen uses only the single button
        // inside rl_orderdetails_btns.
        findViewById(R.id.rl_order_btns).setVisibility(View.GONE);
        //订单操作容器
        rl_orderdetails_btns = (RelativeLayout) findViewById(R.id.rl_orderdetails_btns);
        // Stays hidden until setOrderInfo finds a state with an action; other states never show
        // it.
        rl_orderdetails_btns.setVisibility(View.GONE);
        // This is the only click listener set in this class, so Click only ever receives this
        // button.
        tv_orderdetails_btn.setOnClickListener(this);

        waitingDialog = LDialog.getWaitingDialog(mactivity);
    }


    @Override
    public void inItData() {
        // The key orderNo matches the one PayedActivity puts when it opens this screen.
        String orderNo = getIntent().getStringExtra("orderNo");
        getTimeData(orderNo);
    }

    @Override
    public void Click(View v) {

        // The label set by setBtnVisible selects the action; the after-sales branch passes the
        // order number and total paid price to the return screen and then closes this one.
        if (((TextView) v).getText().equals("申请售后")) {
            Intent intent = new Intent(this, ReturnOrderActivity.class);
            intent.putExtra("orderNo", tOrderDetails.getOrderNo());
            intent.putExtra("return_money", tOrderDetails.getTotalPayPrice());
            startActivity(intent);
            finish();
        } else if (((TextView) v).getText().equals("上传单号")) {
            final String courier = et_courier.getText().toString();
            // Only an exactly empty input is rejected with a toast; any other text, even spaces,
            // is uploaded.
            if (!courier.equals("")) {
                upload_courier(courier);
            } else {
                Use.showToastShort("请输入快递公司和快递单号！");
            }

        }

    }

    //上传单号
    private void upload_courier(final String wayBill) {
        // Sends the order number and waybill as one JSON object under the json parameter. On code
        // 0 the button is disabled and the input is swapped for read-only text with the sent
        // waybill, matching what returnOk builds from stored data; on any other code a toast asks
        // for a retry and the input stays editable.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", tOrderDetails.getOrderNo());
            jsonObject.put("wayBill", wayBill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        waitingDialog.show();
        KHttp kHttp = new KHttp(false);
        KParams kParams = new KParams();
        kParams.put("json", jsonObject);
        kHttp.urlPost(UrlKey.AfterSaleLogistics, kParams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
            // A cached result only closes the dialog; the screen changes only on a fresh success.
            @Override
            public void onkCache(ReturnEntity object) {
                waitingDialog.dismiss();
            }

            @Override
            public void onkSuccess(ReturnEntity object) {
                waitingDialog.dismiss();
                if (object.getCode() == 0) {
                    Use.showToastShort("上传成功!");
                    tv_orderdetails_btn.setEnabled(false);
                    et_courier.setVisibility(View.GONE);
                    tv_courier.setVisibility(View.VISIBLE);
                    tv_courier.setText(wayBill);
                } else {
                    Use.showToastShort("上传失败，请重试!");
                }
            }
        });
    }

    /**
     * Both cached and fresh responses reveal the content view, but only a fresh response with code
     * 0 fills it; a nonzero code shows the server's message and leaves the fields unset.
     */
    private void getTimeData(final String orderNo) {
        KHttp khttp = new KHttp();
        KParams kparams = new KParams();
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kparams.put("json", json);
        khttp.urlGet(UrlKey.OrderDetail, kparams, TOrderDetailsEntity.class, new KCallBack<TOrderDetailsEntity>() {
            @Override
            public void onkCache(TOrderDetailsEntity object) {
                ShowContentView();
            }

            @Override
            public void onkSuccess(TOrderDetailsEntity object) {
                ShowContentView();
                if (object.getCode() == 0) {
                    // These fields must be assigned first, since setAddress and setProInfo read
                    // them rather than taking arguments.
                    tOrderDetails = object.getData();
                    addressdata = tOrderDetails.getOrderAddr();
                    tOrderGoodsInfos = tOrderDetails.getGoodsList();
                    setAddress();
                    setProInfo();

                } else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }

    /**
     * 设置产品信息
     */
    private void setProInfo() {
        if (sonAdapter == null) {
            sonAdapter = new OrderSonAdapter(tOrderGoodsInfos);
            lv_pro_list.setAdapter(sonAdapter);
        } else {
            sonAdapter.notifyDataSetChanged();
        }
        // The order summary and state-driven button are set after the goods list, each time the
        // list is refreshed.
        setOrderInfo();
    }

    /**
     * 设置订单信息
     */
    private void setOrderInfo() {
        // Prefixing "" turns each value into a String, so the CharSequence form of setText is used
        // whatever type the getter returns.
        tv_pro_price.setText("" + tOrderDetails.getTotalPayPrice());
        tv_order_pro_num.setText("" + tOrderDetails.getGoodsCount());
        tv_order_id.setText("" + tOrderDetails.getOrderNo());
        tv_order_time.setVisibility(View.VISIBLE);
        tv_order_time.setText("" + tOrderDetails.getCreateTime());
        int stateNum = tOrderDetails.getState();
        tv_pro_state.setText(StateData.getState(stateNum));
        // 11, 12 and 32 offer after-sales; 22 shows the waybill input with its upload button; 23
        // and 31 show the stored return waybill read-only. Any other state leaves the button
        // container hidden.
        switch (stateNum) {
            case 11:
                afterSales();
                break;
            case 12:
                afterSales();
                break;
            case 22:
                returning();
                break;
            case 23:
                returnOk();
                break;
            case 31:
                returnOk();
                break;
            case 32:
                afterSales();
                break;
            default:
                break;
        }

    }



    /**
     * The courier row is shown with its input visible, and the upload button sends what is typed.
     */
    private void returning() {

        setBtnVisible("上传单号");
        ll_courier.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the upload label but disables the button, and replaces the input with the stored
     * return waybill, so the waybill is shown without a way to send it again.
     */
    private void returnOk() {
        setBtnVisible("上传单号");
        tv_orderdetails_btn.setEnabled(false);

        ll_courier.setVisibility(View.VISIBLE);
        et_courier.setVisibility(View.GONE);
        tv_courier.setVisibility(View.VISIBLE);
        tv_courier.setText(tOrderDetails.getReturnWaybill());
    }

    /**
     * Only the label differs from the other actions; Click routes this label to the return screen.
     */
    private void afterSales() {
        setBtnVisible("申请售后");
    }


    /**
     * Shows both the container and the button, since the container starts hidden; the label set
     * here is what Click compares against.
     */
    private void setBtnVisible(String str) {
        rl_orderdetails_btns.setVisibility(View.VISIBLE);
        tv_orderdetails_btn.setVisibility(View.VISIBLE);
        tv_orderdetails_btn.setText(str);

    }

    /**
     * 设置地址
     */

    private void setAddress() {
        user_phone.setText("" + addressdata.getMobile());
        // The region is trimmed and joined directly to the address with no separator.
        user_delivery.setText(addressdata.getRegion().trim() + addressdata.getAddress());
        user_name.setText("" + addressdata.getReceiver());
    }
}
