/*
 * Collects a phone number and an SMS verification code, has the server check the code, then passes
 * the verified phone and code to ValidationCodeActivity to set a password. The intent extras
 * "IsFoget" and "IsBindPhone" choose the mode, which sets the request's verifyType plus the title
 * and button text. Tapping the code button requests an SMS; once the server accepts, the SMS
 * observer is started and reports back through smsCallBack, which fills the code field and runs a
 * countdown on the button. A bindphone result coming back from the next screen is forwarded to
 * this screen's caller.
 */
package com.mivavel.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LDialog;
import com.dream.util.LsmsContentObserver;
import com.dream.util.LstrUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ReturnEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegiesterActivity extends BaseActivity {
    private LsmsContentObserver lsmsContentObserver;
    //是否忘记密码 false注册，true，忘记密码
    private boolean isForget, IsBindPhone;// 如果为true则设置密码
    private EditText phone, validation;
    private TextView tv_phone_title;
    private TextView getvalidation;
    private Button loginbnt;
    private Dialog waitingDialog;

    private LoginWrapper loginWrapper;
    /**
     * Stays 2 when neither flag is set, so plain registration also sends verifyType 2.
     */
    private int type = 2;//2重置密码 3手机绑定

    @Override
    public int getLayoutId() {
        return R.layout.regiesterphone;
    }

    @Override
    public void inItView() {
        ShowContentView();
        phone = (EditText) findViewById(R.id.phone);
        isForget = getIntent().getBooleanExtra("IsFoget", false);
        IsBindPhone = getIntent().getBooleanExtra("IsBindPhone", false);
        loginbnt = (Button) findViewById(R.id.loginbnt);
        getvalidation = (TextView) findViewById(R.id.getvalidation);
        tv_phone_title=(TextView)findViewById(R.id.tv_phone_title);
        validation = (EditText) findViewById(R.id.validation);
        getvalidation.setOnClickListener(this);
        loginbnt.setOnClickListener(this);
        if (isForget) {
            mTitleBar.setTitle("验证手机号码");
            loginbnt.setText("验证并重置密码");
            type = 2;

        } else if (IsBindPhone) {
            mTitleBar.setTitle("手机绑定");
            loginbnt.setText("提交");
            type = 3;
        }
        // The code button is visible only while the typed text passes LstrUtil.isPhone, and it is
        // hidden again as soon as an edit makes the number invalid.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (LstrUtil.isPhone(s)) {
                    getvalidation.setVisibility(View.VISIBLE);
                } else {
                    getvalidation.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer that inItData registered, so SMS changes stop reaching this
        // activity once it is destroyed.
        lsmsContentObserver.unregisterContentObserver(mactivity);
        super.onDestroy();
    }

    @Override
    public void inItData() {
        loginWrapper = (LoginWrapper) getIntent().getSerializableExtra("loginWrapper");
        lsmsContentObserver = new LsmsContentObserver(new Handler());
        lsmsContentObserver.registerContentObserver(mactivity, smsCallBack);
        waitingDialog = LDialog.getWaitingDialog(this);
    }

    /**
     * SetCaptcha writes the received code into the code field. SetTime drives the resend label: at
     * 0 it re-enables the button with the resend text; at 45, for example, it shows "重发(45)" and
     * keeps the button disabled so no second request can be sent during the countdown.
     */
    LsmsContentObserver.SmsCallBack smsCallBack = new LsmsContentObserver.SmsCallBack() {
        @Override
        public void SetCaptcha(String code) {
            validation.setText(code);
        }

        @Override
        public void SetTime(int time) {
            if (time == 0) {
                getvalidation.setEnabled(true);
                getvalidation.setText("重发验证码");
            } else {
                getvalidation.setText("重发(" + time + ")");
                getvalidation.setEnabled(false);
            }
        }
    };

    @Override
    public void Click(View v) {
        // Trimmed once here and used by both buttons, so " 138..." and "138..." are validated the
        // same way.
        String phones = phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.getvalidation:
                if (LstrUtil.isEmpty(phones)) {
                    Use.showToastShort("手机号码不能为空");
                } else if (!LstrUtil.isPhone(phones)) {
                    Use.showToastShort("手机号码有误");
                } else {
                    // The shared kparams is cleared first so values from earlier requests are not
                    // sent along; mobile and verifyType travel together as one "json" parameter.
                    kparams.Clear();
                    JSONObject js = new JSONObject();
                    try {
                        js.put("mobile", phones);
                        js.put("verifyType", type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    kparams.put("json", js);
                    khttp.urlGet(UrlKey.v2AccountCreateVerify, kparams, ReturnEntity.class,new KCallBack<ReturnEntity>() {
                        @Override
                        public void onkCache(ReturnEntity object) {
                        }

                        @Override
                        public void onkSuccess(ReturnEntity object) {
                            if(object.getCode()==0){
                                // The observer and countdown start only when the server returns
                                // code 0; any other code shows the server's message and leaves the
                                // button usable.
                                lsmsContentObserver.Start();
                                Use.showToastShort("验证码发送成功!");
                            }else{
                                Use.showToastShort(object.getMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.loginbnt:
                String validationstr = validation.getText().toString().trim();
                if (LstrUtil.isEmpty(phones)) {
                    Use.showToastShort("手机号码不能为空");
                } else if (!LstrUtil.isPhone(phones)) {
                    Use.showToastShort("手机号码有误");
                } else if (LstrUtil.isEmpty(validationstr)) {
                    Use.showToastShort("请输入验证码");
                } else {
                    Validation(phones, validationstr);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ValidationCodeActivity sets bindphone after a successful binding; it is passed up here
        // and this screen closes, so the caller sees binding as done.
        if (resultCode == ResultCode.bindphone) {
            setResult(ResultCode.bindphone);
            finish();
        }
    }

    //手机验证码
    private void Validation(final String phones, String passwords) {
        // The dialog is dismissed in both onFailure and onkSuccess, so either outcome clears it.
        waitingDialog.show();
        JSONObject js = new JSONObject();
        try {
            js.put("mobile", phones);
            js.put("verifyType", type);
            js.put("verifyCode", validation.getEditableText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kparams.put("json", js);
        khttp.urlGet(UrlKey.AccountPhoneVerify, kparams, ReturnEntity.class, new KCallBack<ReturnEntity>() {
            @Override
            public void onkCache(ReturnEntity object) {
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                waitingDialog.dismiss();
            }

            @Override
            public void onkSuccess(ReturnEntity object) {
                waitingDialog.dismiss();
                if (object.getCode() == 0) {
                    Intent intent = new Intent(mactivity, ValidationCodeActivity.class);
                    intent.putExtra("phone", phones);
                    intent.putExtra("verifyCode",validation.getEditableText().toString());
                    if (isForget) {
                        intent.putExtra("isFoget", true);
                    }
                    if (IsBindPhone) {
                        intent.putExtra("IsBindPhone", true);
                    }
                    // Started for a result so a binding result can come back through
                    // onActivityResult; in reset and registration modes this screen finishes right
                    // away, so only binding keeps it alive to receive that result.
                    mactivity.startActivityForResult(intent, 2);
                    if (!IsBindPhone) {
                        finish();
                    }
                } else {
                    Use.showToastShort(object.getMsg());
                }
            }
        });

    }
}
