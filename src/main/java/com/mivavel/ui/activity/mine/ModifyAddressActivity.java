/*
 * Shows a form for adding a new shipping address or editing an existing one, chosen by the "IsAdd"
 * intent extra. inItView reads the mode flags, binds the fields and inflates the city picker.
 * inItData then prefills the form in edit mode, so it must run after inItView has set isadd and
 * addressdata. The region text comes from a CityPicker shown in a popup. keepAddress validates the
 * form, copies it into addressdata and posts it as JSON to UrlKey.AddressSave. On success it
 * returns the address to the caller under "address" and finishes.
 */
package com.mivavel.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.Use;
import com.dream.view.citypicker.CityPicker;
import com.mivavel.R;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnIdEntity;
import com.mivavel.wrapperObj.TAddrInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAddressActivity extends BaseActivity {

    private EditText name;
    private EditText address;
    private EditText phone;
    private EditText youzheng;
    private View area;
    private TextView tvtarea;
    /**
     * Read from the "IsFirstAdd" extra. It is only consulted after a successful add, where it
     * helps choose the result code.
     */
    private boolean IsFirstAdd;

    @Override
    public int getLayoutId() {
        return R.layout.add_address;
    }

    /**
     * Starts empty for an add and receives the server-assigned id after saving. In edit mode
     * inItView replaces it with the "addressdata" extra. keepAddress writes every entered value
     * into it before it is returned.
     */
    private TAddrInfo addressdata = new TAddrInfo();

    /**
     * Inflated once in inItView and reused as the popup content on every tap of the region row.
     */
    private View citypickerly;
    private CityPicker citypicker;
    private View ok;
    /**
     * Stays null until the region row is first tapped. Each tap replaces it with a new popup.
     */
    private PopupWindow showWindow;
    /**
     * True when adding. The extra defaults to false, so a caller that sets nothing gets edit mode
     * and must supply "addressdata".
     */
    private boolean isadd;
    private TextView tv_address_btn;
    private Dialog waitingDialog;
    private boolean IsFromdstin;
    private boolean canDelete;

    @Override
    public void inItView() {
        ShowContentView();
        waitingDialog = LDialog.getWaitingDialog(mactivity);
        isadd = getIntent().getBooleanExtra("IsAdd", false);
        IsFromdstin = getIntent().getBooleanExtra("IsFromdstin", false);
        IsFirstAdd = getIntent().getBooleanExtra("IsFirstAdd", false);

        tvtarea = (TextView) findViewById(R.id.add_tvtarea);
        tv_address_btn = (TextView) findViewById(R.id.tv_address_btn);
        name = (EditText) findViewById(R.id.add_name);
        phone = (EditText) findViewById(R.id.add_phone);
        youzheng = (EditText) findViewById(R.id.add_youzheng);
        address = (EditText) findViewById(R.id.add_address);
        area = findViewById(R.id.add_area);
        if (isadd == false) {
            // Edit mode requires this extra, because inItData and keepAddress read its fields
            // directly.
            addressdata = (TAddrInfo) getIntent().getSerializableExtra("addressdata");
            mTitleBar.setTitle("修改收货地址");
            tv_address_btn.setText("保存");
        } else {
            mTitleBar.setTitle("添加收货地址");
            tv_address_btn.setText("保存地址");
        }
        tv_address_btn.setOnClickListener(this);
        area.setOnClickListener(this);
        // 城市选择器
        citypickerly = mInflater.inflate(R.layout.citypicker, null);
        citypicker = (CityPicker) citypickerly.findViewById(R.id.citypicker);
        ok = citypickerly.findViewById(R.id.ok);

        // The picker's ok button is handled by Click, which closes the popup.
        ok.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order: receiver, phone via LstrUtil.isPhone, zip code, region, then
     * detailed address. Only the first failing check shows a toast, and nothing is sent. For
     * example, an empty receiver with a bad phone shows only the receiver message.
     */
    protected void keepAddress() {
        String aname = name.getText().toString().trim();
        String aaddress = address.getText().toString().trim();
        String mobile = phone.getText().toString().trim();
        String youzhengs = youzheng.getText().toString().trim();
        String tvtareas = tvtarea.getText().toString().trim();
        if (LstrUtil.isEmpty(aname)) {
            Use.showToastShort("请填写收货人");
        } else if (!LstrUtil.isPhone(mobile)) {
            Use.showToastShort("请填写正确手机号码");
        } else if (LstrUtil.isEmpty(youzhengs)) {
            Use.showToastShort("请填写邮政编码");
        } else if (LstrUtil.isEmpty(tvtareas)) {
            Use.showToastShort("请选择省市区");
        } else if (LstrUtil.isEmpty(aaddress)) {
            Use.showToastShort("请填写详细地址");
        } else {
            if (isadd == false) {
                addressdata.setAddrId(addressdata.getAddrId());
            }
            // The model is updated before the request, so the object returned to the caller
            // already carries the entered values.
            addressdata.setReceiver(aname);
            addressdata.setRegion(tvtareas);
            addressdata.setMobile(mobile);
            addressdata.setZipCode(youzhengs);
            addressdata.setAddress(aaddress);
            JSONObject jsonObject = new JSONObject();
            try {
                // Only edits send addrId. An add request has none and gets its id back in the
                // response.
                if (!isadd) {
                    jsonObject.put("addrId", addressdata.getAddrId());
                }
                jsonObject.put("Receiver", aname);
                jsonObject.put("region", tvtareas);
                jsonObject.put("mobile", mobile);
                jsonObject.put("zipCode", youzhengs);
                jsonObject.put("address", aaddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            kparams.put("json", jsonObject);
            // Stays visible until onkSuccess or onFailure dismisses it.
            waitingDialog.show();
            khttp.urlPost(UrlKey.AddressSave, kparams, ReturnIdEntity.class, new KCallBack<ReturnIdEntity>() {
                @Override
                public void onkSuccess(ReturnIdEntity object) {
                    waitingDialog.dismiss();
                    // Code 0 means saved. Any other code shows the server's message and keeps the
                    // form open so the user can try again.
                    if (object.getCode() == 0) {
                        Intent intent = new Intent();
                        if (isadd) { // 添加收货地址后服务器返回id
                            // For an add, the response data carries the new id, which is stored so
                            // the caller can match the entry later.
                            int id = object.getData().getId();
                            addressdata.setAddrId(id);
                        }
                        intent.putExtra("address", addressdata);
                        if (!isadd) { // 修改收货地址
                            Use.showToastShort("修改收货地址成功");
                            setResult(ResultCode.Modify, intent);
                        } else { // 添加收货地址
                            // ResultCode.IsFromdstin is returned only when IsFirstAdd and IsFromdstin
                            // are both set. Every other add returns ResultCode.addaddress.
                            if (IsFirstAdd && IsFromdstin) {
                                setResult(ResultCode.IsFromdstin, intent);
                            } else {
                                setResult(ResultCode.addaddress, intent);
                            }
                            Use.showToastShort("添加收货地址成功");
                        }
                        // Called after setResult so the caller receives the address together with
                        // the result code.
                        finish();
                    } else {
                        Use.showToastShort(object.getMsg());
                    }
                }

                @Override
                public void onkCache(ReturnIdEntity object) {
                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    // On failure the form stays as entered and the user can press save again.
                    waitingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void inItData() {
        // Edit mode only. An add starts with blank fields.
        if (isadd == false) {
            name.setText(addressdata.getReceiver());
            address.setText(addressdata.getAddress());
            phone.setText(addressdata.getMobile());
            tvtarea.setText(addressdata.getRegion());
            // Appending "" turns the zip code into text whatever type the getter returns.
            youzheng.setText(addressdata.getZipCode() + "");
        }
        // Each time the picker reports a completed selection, its city string replaces the region
        // text that keepAddress validates.
        citypicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
            @Override
            public void selected(boolean selected) {
                if (selected) {
                    tvtarea.setText(citypicker.getCity_string());
                }
            }
        });
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.add_area:
                LviewUtil.hiddenSoftInputWindow(contentView);
                this.showWindow = LviewUtil.showWindow(contentView, citypickerly, 200, 80);
                // Gives the region a fixed default the first time, so the region check in
                // keepAddress passes even if the user closes the popup without picking.
                if (LstrUtil.isEmpty(tvtarea)) {
                    tvtarea.setText("北京市 北京市 东城区");
                }
                // The save button is hidden while the popup is open and restored here when it
                // closes.
                this.showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_address_btn.setVisibility(View.VISIBLE);
                    }
                });
                // Only hides the button if the popup actually opened.
                if (showWindow.isShowing()) {
                    tv_address_btn.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_address_btn:
                keepAddress();
                break;
            case R.id.ok:
                // The check guards against showWindow still being null, which is its state until
                // the region row has been tapped.
                if (showWindow != null) {
                    showWindow.dismiss();
                    this.showWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_address_btn.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
