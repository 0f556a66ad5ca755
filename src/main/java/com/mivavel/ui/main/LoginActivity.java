/*
 * Drives the login screen's three ways in: phone and password, phone and SMS verification code,
 * and WeChat authorization through ShareSDK. Each path validates input, shows the shared waiting
 * dialog, sends a request through KHttp, and on a response code of 0 stores a LoginWrapper under
 * the "login" key before leaving the screen. The WeChat path then makes a second request to decide
 * between MainActivity and phone binding. The integer flag, set by the two tabs, chooses whether
 * the main button logs in with a password or submits a verification code.
 */
package com.mivavel.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.ICallback;
import com.dream.share.ISocialDefine;
import com.dream.util.LDialog;
import com.dream.util.LsmsContentObserver;
import com.dream.util.LstrUtil;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.igexin.sdk.PushManager;
import com.mivavel.R;
import com.mivavel.StaticData.UserData;
import com.mivavel.account.PerfectInformationActivity;
import com.mivavel.account.PrivacyActivity;
import com.mivavel.account.RegiesterActivity;
import com.mivavel.entity.PhoneRegisterEntity;
import com.mivavel.wrapperObj.ManageEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.ThirdLogin;
import com.mivavel.wrapperObj.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

  /** 微信授权 */
  String openid = "";

  /**
   * One dialog is shared by every request on this screen; each path calls show() before its
   * request and dismiss() in its callbacks.
   */
  private Dialog waitingDialog;

  /**
   * Passed to ShareSDK's authorize() by the WeChat button; the authorization result comes back
   * through onSucceed(PlatformDb) or onFail.
   */
  ICallback<String> callback = new ICallback<String>() {

    @Override
    public void onSucceed(String result) {
    }

    @Override
    public void onFail(String error) {
      // Dismisses the dialog that onSucceed(PlatformDb) would otherwise have shown, so a failed
      // authorization leaves no spinner.
      waitingDialog.dismiss();
      Use.showToastShort(error);
    }

    /**
     * 授权成功后用微信账号信息登录
     */
    @Override
    public void onSucceed(PlatformDb db) {
      // The dialog stays up through request() and is dismissed in that request's callbacks.
      waitingDialog.show();
      // openid, token and userIcon go into fields of the activity, not locals, so they remain
      // after the callback returns.
      openid = db.get("openid");
      token = db.get("token");
      userIcon = db.get("icon");
      String city = db.get("city");
      String refresh_token = db.get("refresh_token");
      String unionId = db.get("unionid");
      String nickname = db.get("nickname");
      ThirdLogin user = new ThirdLogin();
      user.setUnionId(unionId);
      user.setExtOpenId(openid);
      user.setAccess_token(token);
      user.setRefresh_token(refresh_token);
      user.setHeadImgUrl(userIcon);
      user.setCity(city);
      user.setNickName(nickname);
      // Gender "0" maps to "M"; any other stored value maps to "F".
      if (db.get("gender").equals("0"))
        user.setSex("M");
      else user.setSex("F");
      String clientId = PushManager.getInstance().getClientid(mactivity);
      user.setClientID(clientId);
      request(user);
    }
  };
  private CheckBox cb_tick;
  private TextView yanzheng;
  private TextView tv_goMian;

  /**
   * Posts the ThirdLogin built from the authorization data. On code 0 it fills UserData, writes
   * the login record, and hands off to getisBand(); any other code shows the server's message.
   */
  protected void request(ThirdLogin result) {
    KHttp http = new KHttp();
    http.urlPostJSON(UrlKey.AccountLoginWeChat, result, EntityWrapper.class,
        new KCallBack<EntityWrapper>() {

          @Override
          public void onkCache(EntityWrapper object) {
          }

          @Override
          public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            waitingDialog.dismiss();
            Use.showToastShort(strMsg);
          }

          @Override
          public void onkSuccess(EntityWrapper object) {
            waitingDialog.dismiss();
            if (object.getCode() == 0) {
              // UserData must be filled here, because getisBand() rebuilds the stored login record
              // from UserData, not from this response.
              UserData.setToken(object.getData().getToken());
              UserData.setUserId(object.getData().getOpenId());
              LoginWrapper loginWrapper = new LoginWrapper();
              loginWrapper.setOpenid(object.getData().getOpenId());
              loginWrapper.setData(object.getData().getToken());
              ShpfUtil.setObject("login", loginWrapper);
              getisBand();

            } else {
              Use.showToastShort(object.getMsg());
            }
          }


        });
  }

  /**
   * Runs only after a successful WeChat login and asks AccountManage whether the account has a
   * bound phone. If it does, the login record is rewritten and MainActivity opens. If not,
   * RegiesterActivity opens with IsBindPhone=true.
   */
  private void getisBand() {
    KHttp http = new KHttp(true);
    waitingDialog.show();
    http.urlGet(UrlKey.AccountManage, ManageEntity.class,
        new KCallBack<ManageEntity>() {


          @Override
          public void onkCache(ManageEntity object) {
          }

          @Override
          public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            waitingDialog.dismiss();
          }

          @Override
          public void onkSuccess(ManageEntity object) {
            waitingDialog.dismiss();
            if (object.getCode() == 0) {
              if (object.getData().isBindPhone()) {
                LoginWrapper loginWrapper = new LoginWrapper();
                loginWrapper.setOpenid(UserData.getUserId());
                loginWrapper.setData(UserData.getToken());
                ShpfUtil.setObject("login", loginWrapper);
                // As in the skip link and the password login, finishAll() runs before MainActivity
                // is started.
                LModelManager.getInstance().finishAll();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
              } else {
                // The IsBindPhone extra tells RegiesterActivity to bind a phone, as against the
                // IsFoget extra the forgot-password link sends.
                Intent intent = new Intent(LoginActivity.this, RegiesterActivity.class);
                intent.putExtra("IsBindPhone", true);
                startActivity(intent);
              }
            } else {
              Use.showToastShort(object.getMsg());
            }


          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.login2;
  }

  /**
   * 注册验证码监听
   */
  private LsmsContentObserver lsmsContentObserver;

  @Override
  protected void onDestroy() {
    // The null check covers the case where the activity is destroyed before inItData() has created
    // the observer.
    super.onDestroy();
    if (lsmsContentObserver != null)
      lsmsContentObserver.unregisterContentObserver(mactivity);
  }

  @Override
  public void inItData() {
    // The Handler is made on the thread running inItData(), and the observer's callbacks go to
    // smsCallBack.
    lsmsContentObserver = new LsmsContentObserver(new Handler());
    lsmsContentObserver.registerContentObserver(mactivity, smsCallBack);
    // GoLogin defaults to false when the starting intent has no such extra.
    GoLogin = getIntent().getBooleanExtra("GoLogin", false);
  }

  @Override
  public void Click(View v) {
  }

  private LinearLayout ll_into_password;
  private EditText password;
  private LinearLayout ll_into_ver;
  private EditText edyangzheng;
  /**
   * 1 means password-login mode and 2 means verification-code registration mode. The login and
   * register tabs set it; the main button and the phone TextWatcher read it.
   */
  protected int flag = 1;
  private String token;
  private String userIcon;

  private boolean GoLogin;

  /**
   * 1 微信登录
   */
  private int extype;
  /**
   * Feedback from the SMS observer. SetTime drives the resend countdown on the send-code button,
   * and SetCaptcha puts a received code into the code field.
   */
  LsmsContentObserver.SmsCallBack smsCallBack = new LsmsContentObserver.SmsCallBack() {
    @Override
    public void SetTime(final int time) {
      // At 0 the button is enabled again for a resend. Any other value, say 42, shows "重发 42" and
      // keeps the button disabled so a second request can't be sent during the countdown.
      if (time == 0) {
        yanzheng.setEnabled(true);
        yanzheng.setText("重发验证码");
      } else {
        yanzheng.setText("重发 " + time);
        yanzheng.setEnabled(false);
      }
    }

    @Override
    public void SetCaptcha(String captcha) {
      edyangzheng.setText(captcha);
    }
  };

  @Override
  public void inItView() {
    mTitleBar.setVisibility(View.GONE);
    ShowContentView();
    ShareSDK.initSDK(this);
    // waitingDialog is created here, so the callbacks that use it must not run before inItView().
    waitingDialog = LDialog.getWaitingDialog(this);
    TextView login = (TextView) findViewById(R.id.login);
    View privacy = findViewById(R.id.privacy);
    TextView regiester = (TextView) findViewById(R.id.regiester);
    View wechat = findViewById(R.id.wechat);
    yanzheng = (TextView) findViewById(R.id.yanzheng);
    tv_goMian = (TextView) findViewById(R.id.tv_goMian);
    cb_tick = (CheckBox) findViewById(R.id.cb_tick);

    final TextView loginbtn = (TextView) findViewById(R.id.loginbtn);

    View forgetPassword = findViewById(R.id.fogetpassword);
    final View toply = findViewById(R.id.toply);
    final EditText phone = (EditText) findViewById(R.id.phone);
    edyangzheng = (EditText) findViewById(R.id.edyangzheng);
    password = (EditText) findViewById(R.id.password);
    ll_into_password = (LinearLayout) findViewById(R.id.ll_into_password);
    ll_into_ver = (LinearLayout) findViewById(R.id.ll_into_ver);
    // Prefills the phone saved by a previous password login or code request.
    String phonecache = ShpfUtil.getStringValue("phone");
    if (!LstrUtil.isEmpty(phonecache))
      phone.setText(phonecache);
    // Leaves for MainActivity without any login request.
    tv_goMian.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        LModelManager.getInstance().finishAll();
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
      }
    });
    //隐藏键盘
    toply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LviewUtil.hiddenSoftInputWindow(toply);
      }
    });
    //立即登录
    loginbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both login modes are blocked until the agreement checkbox is ticked.
        if (cb_tick.isChecked()) {
          if (flag == 1) {
            login(phone, password);
          } else {
            // In code mode the checks run in this order: phone empty, phone format, code empty.
            // The first failure shows its message and returns, so only a valid phone with a
            // non-empty code reaches Validation().
            String validationstr = edyangzheng.getText().toString().trim();
            String phones = phone.getText().toString().trim();
            if (LstrUtil.isEmpty(phones)) {
              Use.showToastShort("手机号码不能为空");
              return;
            } else if (!LstrUtil.isPhone(phones)) {
              Use.showToastShort("手机号码有误");
              return;
            } else if (LstrUtil.isEmpty(validationstr)) {
              Use.showToastShort("请输入验证码");
              return;
            }
            Validation(phones, validationstr);
          }
        } else Use.showToastShort("请勾选《天天免单》用户协议！");

      }
    });
    //验证码
    yanzheng.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phones = phone.getText().toString().trim();
        if (LstrUtil.isEmpty(phones)) {
          Use.showToastShort("手机号码不能为空");
          return;
        } else if (!LstrUtil.isPhone(phones)) {
          Use.showToastShort("手机号码有误");
          return;
        }
        // Saves the phone before the request is sent, so it is kept even if the request fails.
        ShpfUtil.setValue("phone", phones);
        // The shared kparams is cleared first so values from an earlier request are not sent
        // again.
        kparams.Clear();
        JSONObject js = new JSONObject();
        try {
          js.put("mobile", phones);
          // verifyType is sent as 1 in the single "json" parameter, together with the phone under
          // "mobile".
          js.put("verifyType", 1);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        kparams.put("json", js);
        khttp.urlGet(UrlKey.v2AccountCreateVerify, kparams, ReturnEntity.class,
            new KCallBack<ReturnEntity>() {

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
                if (object.getCode() == 0) {
                  // The observer starts only when the server accepts the request; after that its
                  // SetTime and SetCaptcha calls update the button and the code field.
                  lsmsContentObserver.Start();
                } else Use.showToastShort(object.getMsg());
              }
            });

      }
    });


    wechat.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (cb_tick.isChecked()) {
          // extype records WeChat as the login type before authorize() hands control to ShareSDK.
          extype = 1;
          LModelManager.getInstance().getShareSDK().authorize(callback, LoginActivity.this, ISocialDefine.SHARETYPE_TENCENT_WEIXIN);
        } else Use.showToastShort("请勾选《天天免单》用户协议！");
      }
    });
    privacy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mactivity, PrivacyActivity.class);
        startActivity(intent);
      }
    });

    forgetPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mactivity, RegiesterActivity.class);
        intent.putExtra("IsFoget", true);
        startActivity(intent);


      }
    });
    //登录
    login.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Switches to password mode: the password row and the forgot-password link show, and the
        // code row and send-code button hide.
        flag = 1;
        toply.setBackgroundResource(R.drawable.bg_login_denglu);
        forgetPassword.setVisibility(View.VISIBLE);
        yanzheng.setVisibility(View.GONE);
        loginbtn.setText("立即登录");
        login.setTextColor(getResources().getColor(R.color.white));
        regiester.setTextColor(getResources().getColor(R.color.whitehalf));
        ll_into_password.setVisibility(View.VISIBLE);
        ll_into_ver.setVisibility(View.GONE);
      }
    });
    //注册
    regiester.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        flag = 2;
        login.setTextColor(getResources().getColor(R.color.whitehalf));
        regiester.setTextColor(getResources().getColor(R.color.white));
        toply.setBackgroundResource(R.drawable.bg_registration_zhuce);
        forgetPassword.setVisibility(View.GONE);
        // On entering register mode, the send-code button shows at once if the phone already typed
        // passes isPhone. After that the TextWatcher below keeps it in step.
        String phones = phone.getText().toString();
        if (LstrUtil.isPhone(phones)) {
          yanzheng.setVisibility(View.VISIBLE);
        } else
          yanzheng.setVisibility(View.GONE);

        ll_into_password.setVisibility(View.GONE);
        ll_into_ver.setVisibility(View.VISIBLE);
        loginbtn.setText("立即注册");
      }
    });
    phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher acts only in mode 2. In mode 1 the send-code button stays hidden as the
        // login tab left it, whatever is typed.
        if (flag == 2) {
          if (LstrUtil.isPhone(s)) {
            yanzheng.setVisibility(View.VISIBLE);
          } else
            yanzheng.setVisibility(View.GONE);
        }


      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Trims both fields, then checks in order: phone empty, phone format, password empty. For
   * example, a valid phone with a blank password shows "请输入密码". Only input that passes all three
   * is saved as the cached phone and sent to Login().
   */
  protected void login(EditText phone, EditText password) {
    String phones = phone.getText().toString().trim();
    String passwords = password.getText().toString().trim();
    if (LstrUtil.isEmpty(phones)) {
      Use.showToastShort("手机号码不能为空");
      return;
    } else if (!LstrUtil.isPhone(phones)) {
      Use.showToastShort("手机号码有误");
      return;
    } else if (LstrUtil.isEmpty(passwords)) {
      Use.showToastShort("请输入密码");
      return;
    }
    ShpfUtil.setValue("phone", phones);
    Login(phones, passwords);
  }

  /**
   * Posts mobile, password and push client ID to AccountLogin. On code 0 it stores the returned
   * openId and token as the login record and opens MainActivity. Unlike the WeChat path, it does
   * not fill UserData or check for a bound phone.
   */
  private void Login(String phones, String passwords) {
    waitingDialog.show();
    UserLogin user = new UserLogin();
    user.setMobile(phones);
    user.setPwd(passwords);
    String clientId = PushManager.getInstance().getClientid(mactivity);
    user.setClientID(clientId);
    khttp.urlPostJSON(UrlKey.AccountLogin, user, EntityWrapper.class,
        new KCallBack<EntityWrapper>() {

          @Override public void onkCache(EntityWrapper object)
          {
          }

          @Override
          public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            waitingDialog.dismiss();
          }

          @Override
          public void onkSuccess(EntityWrapper object) {
            waitingDialog.dismiss();
            if (object.getCode() == 0) {
              LoginWrapper loginWrapper = new LoginWrapper();
              loginWrapper.setOpenid(object.getData().getOpenId());
              loginWrapper.setData(object.getData().getToken());
              ShpfUtil.setObject("login", loginWrapper);
              LModelManager.getInstance().finishAll();
              Intent intent = new Intent(mactivity, MainActivity.class);
              startActivity(intent);
            } else Use.showToastShort(object.getMsg());
          }
        });
  }

  /**
   * The passwords parameter carries the SMS verification code. It posts a PhoneRegisterEntity with
   * step 2 to v2AccountPhoneVerify. On code 0 it passes the same entity on to
   * PerfectInformationActivity.
   */
  private void Validation(final String phones, String passwords) {
    waitingDialog.show();
    // The entity is final so the callback can capture it and send on the exact phone, code and
    // step it posted.
    final PhoneRegisterEntity phoneRegisterEntity = new PhoneRegisterEntity();
    phoneRegisterEntity.setPhone(phones);
    phoneRegisterEntity.setVerifyCode(passwords);
    phoneRegisterEntity.setStep(2);
    khttp.urlPostJSON(UrlKey.v2AccountPhoneVerify, phoneRegisterEntity, EntityWrapper.class,
        new KCallBack<EntityWrapper>() {

          @Override public void onkCache(EntityWrapper object)
          {
          }

          @Override
          public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            waitingDialog.dismiss();
          }

          @Override
          public void onkSuccess(EntityWrapper object) {
            waitingDialog.dismiss();
            if (object.getCode() == 0) {
              Intent intent = new Intent(mactivity, PerfectInformationActivity.class);
              // putExtra only accepts an object that is Serializable or Parcelable, so
              // PhoneRegisterEntity must be one of them.
              intent.putExtra("phoneRegisterEntity", phoneRegisterEntity);
              // Started with request code 2 through mactivity, so any result comes back to that
              // activity's onActivityResult.
              mactivity.startActivityForResult(intent, 2);
            } else Use.showToastShort(object.getMsg());
          }
        });
  }


}
