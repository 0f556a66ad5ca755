/*
 * Confirms an order before payment. It reads the goods, order number, cart id and base price from
 * the launching intent, then asks the server for per-goods coupon and points deductions and for
 * the default address, and shows them. The payable amount is recomputed by setTotalPrice whenever
 * coupons or the points checkbox change, using the shared fields total_num, coupons_Price and
 * integral. Paying runs a chain: postShopcart confirms the order, payOrder fetches prepay data for
 * the returned order number, genPayReq fills the WeChat PayReq and sendPayReq hands it to the
 * WeChat SDK. A PayOk event on the EventBus then opens PayedActivity and closes this screen.
 */
package com.mivavel.ui.activity.Order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.dream.view.citypicker.CityPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivavel.R;
import com.mivavel.StaticData.StaticFunction;
import com.mivavel.ui.Adapter.CardListAdapter;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.DefaultAddressEntity;
import com.mivavel.wrapperObj.PayInfoReturnEntity;
import com.mivavel.wrapperObj.PayOk;
import com.mivavel.wrapperObj.ReturnIdEntity;
import com.mivavel.wrapperObj.SureOrderEntity;
import com.mivavel.wrapperObj.SureOrderReturn;
import com.mivavel.wrapperObj.TAddrInfo;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wrapperObj.TCouponInfo;
import com.mivavel.wrapperObj.TGoodDeductEntity;
import com.mivavel.wrapperObj.TGoodsDeductibleInfoEntity;
import com.mivavel.wrapperObj.TOrderGoodsInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderActivity extends BaseActivity {
    private TextView user_name;
    private TextView user_delivery;
    private TextView user_phone;
    private ListView order_list;
    private LinearLayout ll_integral;
    private TextView tv_deduction_num;
    private TextView tv_deduction_price;
    private TextView tv_cash_num;
    private LinearLayout ll_cash_price;
    private TextView total_price;
    private ImageView iv_goods_img;
    private TextView tv_goods_name;
    private TextView tv_goods_color;
    private TextView tv_goods_size;
    private TextView tv_goods_count;
    private TextView tv_goods_price;
    private TextView tv_old_price;

    private CheckBox cb_integral;

    private CityPicker citypicker;
    private TextView tvtarea;
    private EditText name;
    private EditText address;
    private EditText phone;
    private EditText youzheng;
    private View area, ok;
    private View citypickerly;
    private PopupWindow showWindow;
    private Dialog waitingDialog;
    private View add_address;
    private View user_address;
    private TextView tv_address_btn;
    private TAddrInfo addressdata;
    /**
     * Set to true whenever an address is put on screen, whether it came from the server or from a
     * successful save in keepAddress.
     */
    private Boolean addressinfo = false;
    /**
     * Row of goodsDeductList that a returned coupon replaces in onActivityResult. Nothing in this
     * class assigns it, so it must be set from outside before the coupon result arrives.
     */
    public int select_Index;
    /**
     * Running sum of coupon deductions across all goods, in currency units. setCoupons seeds it,
     * onActivityResult adjusts it, and setCoupons_Price keeps it from going below zero.
     */
    private Double coupons_Price = 0.0;
    private int cartId = 0;
    private int productId;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * One request object reused across payments; genPayReq overwrites every field it sends before
     * each send.
     */
    private PayReq req = new PayReq();
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(
            this, null);
    private CardListAdapter cardListAdapter;
    /**
     * Cart lines. When this list is non-empty it takes precedence over tOrderGoodsInfo in
     * getIntegral, setGoodList, postShopcart and onEventMainThread.
     */
    private ArrayList<TCartGoodsInfo> tCartGoodsInfo = new ArrayList<TCartGoodsInfo>();
    private ArrayList<TOrderGoodsInfo> tOrderGoodsInfo = new ArrayList<TOrderGoodsInfo>();
    private List<TGoodsDeductibleInfoEntity> tGoodsDeductibleInfoEntities = new ArrayList<>();
    /**
     * Per-goods deductions from the preconfirm response. The adapter holds this same list, so
     * onActivityResult edits entries in place and then only needs notifyDataSetChanged.
     */
    private List<TGoodsDeductibleInfoEntity> goodsDeductList = new ArrayList<>();
    private String orderNo;
    /**
     * Points currently applied: either all of integral_num or 0, depending on the checkbox.
     * setTotalPrice converts 100 points to 1 currency unit.
     */
    public int integral = 0;
    private DisplayImageOptions roundOptions;
    /**
     * Total points available, summed from the server's per-goods entries in setIntegral.
     */
    public int integral_num = 0;
    /**
     * Base price from the intent, before any deduction. It is built from the string so decimal
     * digits stay exact.
     */
    private BigDecimal total_num;
    private TextView tv_pay_price;
    /**
     * Amount shown to the user and sent to the server. It is recomputed by setTotalPrice and never
     * drops below 0.01.
     */
    private double pay_price;
    private TextView iv_pay_btn;
    private CheckBox iv_pay_select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sureorder;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("确认订单");
        ShowContentView();
        // Registration lets onEventMainThread receive the PayOk event after payment; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        user_name = (TextView) findViewById(R.id.name);
        user_delivery = (TextView) findViewById(R.id.delivery);
        user_phone = (TextView) findViewById(R.id.phone);
        user_address = findViewById(R.id.user_address);
        add_address = findViewById(R.id.ly_add_address);
        cb_integral = (CheckBox) findViewById(R.id.cb_integral);
        order_list = (ListView) findViewById(R.id.order_list);
        ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
        tv_deduction_num = (TextView) findViewById(R.id.tv_deduction_num);
        tv_deduction_price = (TextView) findViewById(R.id.tv_deduction_price);
        tv_cash_num = (TextView) findViewById(R.id.tv_cash_num);
        ll_cash_price = (LinearLayout) findViewById(R.id.ll_cash_price);
        total_price = (TextView) findViewById(R.id.total_price);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        iv_goods_img = (ImageView) findViewById(R.id.iv_goods_img);
        iv_pay_btn = (TextView) findViewById(R.id.iv_pay_btn);
        tvtarea = (TextView) findViewById(R.id.add_tvtarea);
        tv_address_btn = (TextView) findViewById(R.id.tv_address_btn);
        name = (EditText) findViewById(R.id.add_name);
        phone = (EditText) findViewById(R.id.add_phone);
        youzheng = (EditText) findViewById(R.id.add_youzheng);
        address = (EditText) findViewById(R.id.add_address);
        area = findViewById(R.id.add_area);
        tv_address_btn.setOnClickListener(this);
        area.setOnClickListener(this);
        iv_pay_btn.setOnClickListener(this);
        waitingDialog = LDialog.getWaitingDialog(mactivity);
        //积分抵扣使用
        cb_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box applies every available point; unchecking removes them. Either
                // way the payable amount is recomputed at once.
                if (b) {
                    integral = integral_num;
                } else {
                    integral = 0;
                }
                setTotalPrice();
            }
        });

    }

    @Override
    public void inItData() {
        // The app is registered with the WeChat API before any request is sent; sendPayReq
        // registers it again just before sending.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        // This is null when the extra is absent. getIntegral and postShopcart test for that before
        // iterating.
        tOrderGoodsInfo = (ArrayList) getIntent().getSerializableExtra("tOrderGoodsInfo");
        orderNo = getIntent().getStringExtra("orderNo");
        cartId = getIntent().getIntExtra("cartId", 0);
        productId = getIntent().getIntExtra("productId", 0);
        // The list is only replaced when the extra exists, so otherwise it stays an empty list and
        // the size() checks elsewhere still work.
        if (intent.getSerializableExtra("tCartGoodsInfo") != null) {
            tCartGoodsInfo = (ArrayList<TCartGoodsInfo>) getIntent().getSerializableExtra("tCartGoodsInfo");

        }
        // The caller must pass price as a numeric string. It seeds both pay_price and total_num,
        // so "59.90" is shown as 59.90 until deductions arrive.
        String str = getIntent().getStringExtra("price") + "";
        pay_price = Double.parseDouble(str);
        total_num = new BigDecimal(str);
        total_price.setText(total_num + "");
        tv_pay_price.setText(total_num + "");
        StaticFunction.reSetListViewHeight(order_list);
        // Both requests start without waiting for each other; each callback fills its own part of
        // the screen.
        getIntegral();
        getAddress();
        user_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SureOrderActivity.this, AddresssActivity.class);
                intent.putExtra("IsFromdstin", true);
                // The chosen address comes back through onActivityResult with resultCode
                // ResultCode.destinaddress.
                startActivityForResult(intent, ResultCode.IsFromdstin);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address result replaces addressdata only when it carries an entity, but the display
        // is refreshed either way.
        if (resultCode == ResultCode.destinaddress) {
            if (data != null) {
                TAddrInfo addressEntity = (TAddrInfo) data.getSerializableExtra("address");
                if (addressEntity != null) {
                    addressdata = addressEntity;
                }
                setAddress();
            }
        } else {
            // Any other result that carries data is treated as a coupon choice for the row at
            // select_Index.
            if (data != null) {
                TCouponInfo coupon = (TCouponInfo) data.getSerializableExtra("couponses");
                if (coupon != null) {
                    // The row's old coupon value is removed before the new one is added, so
                    // coupons_Price stays the sum over rows. For example, a total of 10 with this
                    // row at 5, switched to an 8 coupon, gives 10 - 5 + 8 = 13.
                    coupons_Price = coupons_Price - Double.parseDouble(goodsDeductList.get(select_Index).getCouponDeduct());
                    coupons_Price = coupons_Price + Double.parseDouble(coupon.getParValue());
                    goodsDeductList.get(select_Index).setCouponDeduct(coupon.getParValue());
                    goodsDeductList.get(select_Index).setCouponNo(coupon.getCouponNo());
                    goodsDeductList.get(select_Index).setCouponType(coupon.getType());
                    // Order matters: clamp and show the coupon sum first, then recompute the price
                    // from it, then redraw the rows with their new coupon data.
                    setCoupons_Price();
                    setTotalPrice();
                    cardListAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * Asks the server which coupon and points deductions apply to the goods being bought. It sends
     * either order goods ids or cart ids under goodsList.
     */
    private void getIntegral() {
        KHttp http = new KHttp(false);
        KParams kParams = new KParams();
        JSONObject js = new JSONObject();
        JSONArray jsArr = new JSONArray();
        // With no cart lines and no cart id, the goods belong to an existing order, so the order
        // number and each order goods id are sent.
        if (tCartGoodsInfo.size() <= 0 && cartId == 0) {
            try {
                js.put("orderNo", orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (tOrderGoodsInfo != null) {
                for (TOrderGoodsInfo tGoodsInfo : tOrderGoodsInfo) {
                    try {
                        jsArr.put(new JSONObject().put("id", tGoodsInfo.getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // In cart mode the ids sent are cart ids, not goods ids.
            for (TCartGoodsInfo tGoodsInfo : tCartGoodsInfo
            ) {
                try {
                    if (tCartGoodsInfo.size() > 0) {
                        jsArr.put(new JSONObject().put("id", tGoodsInfo.getCartId()));
                    } else {
                        jsArr.put(new JSONObject().put("id", cartId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Started with a cart id alone: that line is the goods.
            if (tCartGoodsInfo.size() == 0) {
                try {
                    jsArr.put(new JSONObject().put("id", cartId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            js.put("goodsList", jsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server reads the whole request from the single parameter named json.
        kParams.put("json", js);
        http.urlGet(UrlKey.OrderPreConfirm, kParams, TGoodDeductEntity.class, new KCallBack<TGoodDeductEntity>() {
            @Override
            public void onkCache(TGoodDeductEntity object) {

            }

            @Override
            public void onFailure(String object) {
                ShowContentView();
                Use.showToastShort(object);
            }

            @Override
            public void onkSuccess(TGoodDeductEntity object) {
                ShowContentView();
                // Only code 0 with a non-null list updates the screen; otherwise the coupon and
                // points sections stay hidden and the price stays at the base value.
                if (object.getCode() == 0) {
                    if (object.getData().getGoodsDeductList() != null) {
                        goodsDeductList = object.getData().getGoodsDeductList();
                        // The adapter is built first so it shows the deductions. setCoupons and
                        // setIntegral then each recompute the price from what they added.
                        setGoodList();
                        setCoupons(goodsDeductList);
                        setIntegral(goodsDeductList);
                    }
                } else {
                    Use.showToastShort("优惠信息获取失败，请重试!");
                }
            }
        });

    }

    /**
     * Chooses the cart-line or order-goods adapter by the same precedence used elsewhere, and
     * passes goodsDeductList so in-place coupon edits show in the rows.
     */
    public void setGoodList() {
        if (tCartGoodsInfo.size() > 0) {
            cardListAdapter = new CardListAdapter(tCartGoodsInfo, goodsDeductList, this, 0);
        } else {
            cardListAdapter = new CardListAdapter(tOrderGoodsInfo, goodsDeductList, this);
        }
        order_list.setAdapter(cardListAdapter);
    }

    /**
     * Adds every row's coupon deduction onto coupons_Price, which starts at 0.0. Each
     * getCouponDeduct must parse as a number. For example, "5" and "3.5" give 8.5, which shows the
     * cash section and recomputes the price.
     */
    private void setCoupons(List<TGoodsDeductibleInfoEntity> list_tdi) {
        int num = list_tdi.size();
        if (num > 0) {
            for (TGoodsDeductibleInfoEntity tgdie : list_tdi) {
                coupons_Price = coupons_Price + Double.parseDouble(tgdie.getCouponDeduct());
            }
        }
        // A zero sum leaves the coupon section hidden and the price untouched.
        if (coupons_Price > 0) {
            ll_cash_price.setVisibility(View.VISIBLE);
            setCoupons_Price();
            setTotalPrice();
        }
    }

    public void setCoupons_Price() {
        if (coupons_Price < 0) {
            coupons_Price = 0.00;// 优惠金额为负时置0
        }
        // The sum is shown through Double's string form, so 8.5 appears as "8.5", not "8.50".
        tv_cash_num.setText(coupons_Price + "");
    }

    /**
     * Sums the points the server allows per goods into integral_num and applies them all by
     * default. For example, 250 and 150 give 400 points, shown as a 4.0 deduction.
     */
    private void setIntegral(List<TGoodsDeductibleInfoEntity> list_tdi) {
        int num = list_tdi.size();
        if (num > 0) {
            for (TGoodsDeductibleInfoEntity tgdie : list_tdi) {
                integral_num = integral_num + Integer.parseInt(tgdie.getIntegral());
            }
        }
        integral = integral_num;
        // With no points, the section stays hidden and the price is not recomputed.
        if (integral > 0) {
            ll_integral.setVisibility(View.VISIBLE);
            tv_deduction_num.setText("使用" + integral + "积分抵扣");
            tv_deduction_price.setText((integral / 100.0) + "");
            setTotalPrice();
        }
    }

    private void getAddress() {
        KHttp http = new KHttp(false);
        // An empty request asks for the user's default address.
        JSONObject js = new JSONObject();
        KParams kPar = new KParams();
        kPar.put("json", js);
        http.urlGet(UrlKey.AddrDetail, kPar, DefaultAddressEntity.class, new KCallBack<DefaultAddressEntity>() {
            @Override
            public void onkCache(DefaultAddressEntity object) {
                ShowContentView();
            }

            @Override
            public void onFailure(String object) {
                ShowContentView();
            }

            @Override
            public void onkSuccess(DefaultAddressEntity object) {
                ShowContentView();
                if (object.getCode() == 0) {
                    // addressdata is kept even when it has no receiver, because keepAddress later
                    // fills that same object from the form.
                    addressdata = object.getData();
                    // A receiver means a usable address, so it is shown. Otherwise the entry form
                    // appears.
                    if (addressdata.getReceiver() != null) {
                        AddressInfo();
                    } else {
                        addAddress();
                    }
                } else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });
    }

    /**
     * Builds the region picker popup content and reveals the address entry form. Picking a region
     * writes the picker's city string into tvtarea, and the picker's ok button is routed to Click.
     */
    private void addAddress() {
        citypickerly = mInflater.inflate(R.layout.citypicker,
                null);
        citypicker = (CityPicker) citypickerly.findViewById(R.id.citypicker);
        citypicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            @Override
            public void selected(boolean selected) {
                if (selected) {
                    tvtarea.setText(citypicker.getCity_string());
                }
            }
        });
        ok = citypickerly.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        user_address.setVisibility(View.GONE);
        add_address.setVisibility(View.VISIBLE);
    }

    /**
     * Switches from the entry form to the read-only address display and fills it from addressdata.
     */
    private void AddressInfo() {
        addressinfo = true;
        add_address.setVisibility(View.GONE);
        user_address.setVisibility(View.VISIBLE);
        setAddress();
    }

    /**
     * Region and street are joined without a separator. String concatenation shows missing mobile
     * or receiver values as the text "null".
     */
    private void setAddress() {
        user_phone.setText(addressdata.getMobile() + "");
        user_delivery.setText(addressdata.getRegion() + addressdata.getAddress());
        user_name.setText(addressdata.getReceiver() + "");
    }

    /**
     * Handles the views that registered this activity as their click listener: pay, region picker,
     * save address and the picker's ok button.
     */
    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.iv_pay_btn:
                postShopcart();
                break;
            case R.id.add_area:// 省市区选择
                // The soft keyboard is closed first so it does not cover the popup.
                LviewUtil.hiddenSoftInputWindow(contentView);
                showWindow = LviewUtil.showWindow(contentView, citypickerly, 200, 80);
                // A default region is filled in when the field is empty, so the form is never left
                // without one.
                if (LstrUtil.isEmpty(tvtarea)) {
                    tvtarea.setText("北京市 北京市 东城区");
                }
                // While the picker is open the save button is hidden; this listener brings it back
                // when the popup closes by any route.
                showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        tv_address_btn.setVisibility(View.VISIBLE);
                    }

                });
                if (showWindow.isShowing()) {
                    tv_address_btn.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_address_btn:
                keepAddress();
                break;
            case R.id.ok:
                // showWindow is only set once the region popup has been opened, hence the null
                // check.
                if (showWindow != null) {
                    showWindow.dismiss();
                    showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            tv_address_btn.setVisibility(View.VISIBLE);
                        }

                    });
                }

                break;
        }
    }

    private void postShopcart() {
        // No address came back from the address request.
        if (addressdata == null) {
            Use.showToastShort("请填写收货地址");
            return;
        }
        KHttp kHttp = new KHttp(false);
        List<SureOrderEntity.IdEntity> idEntitys = new ArrayList<>();
        SureOrderEntity sureOrderEntity = new SureOrderEntity();
        SureOrderEntity.TPricePayInfo tpricePayInfo = new SureOrderEntity.TPricePayInfo();
        // totalCurPrice is taken from the displayed base price, while both totalPayPrice and
        // payAmount use pay_price after deductions. Freight is always sent as 0.
        tpricePayInfo.setTotalCurPrice(total_price.getText() + "");
        tpricePayInfo.setTotalPayPrice(pay_price + "");
        tpricePayInfo.setFreight("0");
        tpricePayInfo.setGoodsDeductList(goodsDeductList);
        tpricePayInfo.setPayAmount(pay_price + "");
        addressdata.setReceiver(addressdata.getReceiver());
        // Ids follow the same precedence as elsewhere: cart lines first, then the lone cartId when
        // there is no order goods list, then the order goods ids.
        if (tCartGoodsInfo.size() > 0) {
            idEntitys.clear();
            for (int i = 0; i < tCartGoodsInfo.size(); i++) {
                SureOrderEntity.IdEntity idEntity = new SureOrderEntity.IdEntity();
                idEntity.setId(tCartGoodsInfo.get(i).getCartId());
                idEntitys.add(idEntity);
            }

        } else if (tOrderGoodsInfo == null) {
            // Started with a cart id alone: that line is the order's goods.
            idEntitys.clear();
            SureOrderEntity.IdEntity idEntity = new SureOrderEntity.IdEntity();
            idEntity.setId(cartId);
            idEntitys.add(idEntity);
        } else {
            idEntitys.clear();
            for (int i = 0; i < tOrderGoodsInfo.size(); i++) {
                SureOrderEntity.IdEntity idEntity = new SureOrderEntity.IdEntity();
                idEntity.setId(tOrderGoodsInfo.get(i).getId());
                idEntitys.add(idEntity);
            }
        }
        sureOrderEntity.settOrderGoodsInfos(idEntitys);
        sureOrderEntity.setOrderNo(orderNo);
        sureOrderEntity.setOrderAddr(addressdata);
        sureOrderEntity.settPricePayInfo(tpricePayInfo);

        kHttp.urlPostJSON(UrlKey.OrderConfirm, sureOrderEntity, SureOrderReturn.class, new KCallBack<SureOrderReturn>() {
            @Override
            public void onkCache(SureOrderReturn object) {

            }

            @Override
            public void onkSuccess(SureOrderReturn object) {
                // On success the server's order number replaces orderNo, and the same number is
                // later passed to PayedActivity. Any other code shows a toast and stops the chain.
                if (object.getCode() == 0) {
                    orderNo = object.getData().getOrderNo();
                    payOrder(object.getData().getOrderNo());
                } else {
                    // 下单失败
                    Use.showToastShort("支付失败");
                }
            }
        });
    }

    private void payOrder(String orderNo) {
        KHttp kHttp = new KHttp(false);
        KParams kParams = new KParams();
        JSONObject js = new JSONObject();
        try {
            js.put("orderNo", orderNo);
            // The fee is sent in hundredths. Rounding avoids truncating binary error, so 59.9
            // becomes 5990 rather than 5989.
            js.put("totalFee", Math.round(pay_price * 100));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kParams.put("json", js);
        kHttp.urlGet(UrlKey.PrePayInfo, kParams, PayInfoReturnEntity.class, new KCallBack<PayInfoReturnEntity>() {
            @Override
            public void onkCache(PayInfoReturnEntity object) {

            }

            @Override
            public void onkSuccess(PayInfoReturnEntity object) {
                // Only code 0 carries prepay data to hand to WeChat; any other code shows a toast
                // and nothing is sent.
                if (object.getCode() == 0) {
                    genPayReq(object.getData());// 发起支付
                } else {
                    Use.showToastShort("未获取支付码");
                }
            }
        });
    }

    /**
     * 校验并保存用户填写的收货地址
     */
    protected void keepAddress() {
        // The checks run in order and stop at the first one that fails, showing its own toast. The
        // phone number must pass LstrUtil.isPhone, not just be non-empty.
        final String aname = name.getText().toString().trim();
        final String aaddress = address.getText().toString().trim();
        String pphone = phone.getText().toString().trim();
        String youzhengs = youzheng.getText().toString().trim();
        String tvtareas = tvtarea.getText().toString().trim();
        if (LstrUtil.isEmpty(aname)) {
            Use.showToastShort("请填写收货人");
        } else if (!LstrUtil.isPhone(pphone)) {
            Use.showToastShort("请填写正确手机号码");
        } else if (LstrUtil.isEmpty(youzhengs)) {
            Use.showToastShort("请填写邮政编码");
        } else if (LstrUtil.isEmpty(tvtareas)) {

            Use.showToastShort("请选择省市区");
        } else if (LstrUtil.isEmpty(aaddress)) {
            Use.showToastShort("请填写详细地址");
        } else {
            // addressdata is updated before the request is sent. It is non-null here because this
            // form only appears after getAddress stored a response.
            addressdata.setReceiver(aname);
            addressdata.setRegion(tvtareas);
            addressdata.setMobile(pphone);
            addressdata.setZipCode(youzhengs);
            addressdata.setAddress(aaddress);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Receiver", aname);
                jsonObject.put("region", tvtareas);
                jsonObject.put("mobile", pphone);
                jsonObject.put("zipCode", youzhengs);
                jsonObject.put("address", aaddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            kparams.put("json", jsonObject);
            // The waiting dialog stays up until the save request ends; both the failure and
            // success callbacks dismiss it.
            waitingDialog.show();
            khttp.urlPost(UrlKey.AddressSave, kparams, ReturnIdEntity.class, new KCallBack<ReturnIdEntity>() {

                @Override
                public void onkCache(ReturnIdEntity object) {
                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    waitingDialog.dismiss();
                }

                @Override
                public void onkSuccess(ReturnIdEntity object) {
                    waitingDialog.dismiss();
                    if (object.getCode() == 0) {
                        // After a successful save, the form is replaced by the display of the
                        // values just typed.
                        addressinfo = true;
                        AddressInfo();
                    } else {
                        Use.showToastShort(object.getMsg());
                    }
                }
            });

        }
    }

    // 组装支付数据
    private void genPayReq(PayInfoReturnEntity.PayInfo payInfo) {

        // Every field is overwritten from the server's prepay data except appId and packageValue,
        // which are fixed here. The request is then sent straight away.
        req.appId = APP_ID;
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getSign();
        sendPayReq();
    }

    private void sendPayReq() {

        msgApi.registerApp(APP_ID);
        // The outcome does not come back here; this screen continues only when a PayOk event
        // reaches onEventMainThread.
        msgApi.sendReq(req);
    }


    /*
    主要用于计算，最后需要支付的金额
     */
    public void setTotalPrice() {
        // Both deductions go through strings into BigDecimal so the subtraction works on decimal
        // digits. The points deduction is integral / 100.0.
        BigDecimal couponDeduction = new BigDecimal(coupons_Price.toString());
        BigDecimal integralDeduction = new BigDecimal(integral / 100.0 + "");
        BigDecimal price = total_num.subtract(couponDeduction);//相减
        // For example, with a base of 59.90, coupons of 8.5 and 400 points: 59.90 - 8.5 = 51.40,
        // then 51.40 - 4.0 = 47.40, rounded half-up to 2 places gives 47.4.
        pay_price = price.subtract(integralDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A payment must stay positive, so deductions larger than the base, such as 5 - 8.5 =
        // -3.5, are charged as 0.01.
        if (pay_price < 0.01) {
            pay_price = 0.01;
        }
        tv_pay_price.setText(pay_price + "");
    }

    /**
     * Runs on the main thread when a PayOk event is posted. The first goods' logo comes from the
     * cart lines if there are any, otherwise from the order goods, which must then be non-empty.
     */
    public void onEventMainThread(PayOk payOk) {
        Intent intent = new Intent(this, PayedActivity.class);
        intent.putExtra("addressdata", addressdata);
        if (tCartGoodsInfo.size() > 0) {
            intent.putExtra("logo", tCartGoodsInfo.get(0).getLogo());

        } else {
            intent.putExtra("logo", tOrderGoodsInfo.get(0).getLogo());
        }
        intent.putExtra("payPrice", pay_price);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        // The screen closes so returning from the paid page does not offer the same order again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in inItView, so the bus no longer holds this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
