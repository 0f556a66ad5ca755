/*
 * Shows which sign-in methods the account has linked and lets the user link more. The entity
 * passed in the launch intent decides each row's text, colour, icon and click handler in inItData.
 * Tapping the phone row opens registration in bind mode, tapping the password row opens password
 * change, and tapping WeChat starts ShareSDK authorization. Phone results come back through
 * onActivityResult; WeChat results come through the ShareSDK callback followed by an HTTP post.
 * After a successful link, the same accountManage object is updated and posted on EventBus so
 * subscribers see the new state.
 */
package com.mivavel.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;

import com.android.pc.ioc.event.EventBus;
import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.share.ICallback;
import com.dream.share.ISocialDefine;
import com.dream.share.User;
import com.dream.util.LDialog;
import com.dream.util.Use;
import com.igexin.sdk.PushManager;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.EntityEntity;
import com.mivavel.ui.activity.mine.ChangePassword;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ThirdLogin;

public class AccountActivity extends BaseActivity {
    /**
     * Which of these rows get click handlers depends on the bind flags, so a row for a method that
     * is already linked gets none.
     */
    private View wetchatly, bindphonely, passwordly;
    /**
     * Starts as a fresh entity so the screen still works when the launch intent carries none;
     * later bind results change and repost this same instance.
     */
    private AccountManageEntity accountManage = new AccountManageEntity();
    private Dialog waitingDialog;
    private TextView tvweichat, tvphone, tvsetting, tv_bing_phone, tv_bing_weixin, tv_setting_pwd;
    private Resources resources;

    @Override
    public int getLayoutId() {
        return R.layout.account;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("我的账号");
        bindphonely = findViewById(R.id.bindphonely);
        wetchatly = findViewById(R.id.wetchatly);
        passwordly = findViewById(R.id.passwordly);
        tvweichat = (TextView) findViewById(R.id.tvweichat);
        tvphone = (TextView) findViewById(R.id.tvphone);
        tv_bing_phone = (TextView) findViewById(R.id.tv_bing_phone);
        tvsetting = (TextView) findViewById(R.id.tvsetting);
        tv_bing_weixin = (TextView) findViewById(R.id.tv_bing_weixin);
        tv_setting_pwd = (TextView) findViewById(R.id.tv_setting_pwd);

    }

    @Override
    public void inItData() {

        // The waiting dialog is created here and is shown and dismissed by the ShareSDK and HTTP
        // callbacks, so those must not fire before this runs.
        waitingDialog = LDialog.getWaitingDialog(mactivity);
        resources = this.getResources();
        // A missing extra leaves the default entity in place rather than replacing it with null.
        if (getIntent().getSerializableExtra("accountManage") != null)
            accountManage = (AccountManageEntity) getIntent().getSerializableExtra("accountManage");
        // With a bound phone, the password row becomes clickable for password change. Otherwise
        // only the bind-phone row is clickable, and the password row shows the unset icon.
        if (accountManage.isBindPhone()) {
            tvphone.setText("已绑定");
            tvsetting.setText("去修改");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_ipone);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to its minimum size first; without this the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            tv_bing_phone.setCompoundDrawables(drawable, null, null, null);//在左边设置图标
            tvsetting.setTextColor(resources.getColor((R.color.orangedeep)));
            tvphone.setTextColor(resources.getColor((R.color.grey2)));
            passwordly.setOnClickListener(this);
        } else {
            tvsetting.setText("未设置");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_iphone01);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            Drawable passwordIcon = getResources().getDrawable(R.drawable.icon_mima02);
            passwordIcon.setBounds(0, 0, passwordIcon.getMinimumWidth(), passwordIcon.getMinimumHeight());//设置边界
            tv_bing_phone.setCompoundDrawables(drawable, null, null, null);//在左边设置图标
            tvphone.setTextColor(resources.getColor((R.color.orangedeep)));
            tv_setting_pwd.setCompoundDrawables(passwordIcon, null, null, null);//在左边设置图标
            tvsetting.setTextColor(resources.getColor((R.color.grey2)));
            bindphonely.setOnClickListener(this);
            tvphone.setText("未绑定");
        }
        if (accountManage.isBindWeChat()) {
            isBind();
        } else {
            // The anonymous listener set a few lines below replaces this one. A tap on the WeChat
            // row therefore goes straight to ShareSDK authorization, with callbacks as the
            // handler, rather than through Click.
            wetchatly.setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_weixin02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            tv_bing_weixin.setCompoundDrawables(drawable, null, null, null);//在左边设置图标
            tvweichat.setTextColor(resources.getColor((R.color.orangedeep)));
            tvweichat.setText("未绑定");
            wetchatly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LModelManager.getInstance().getShareSDK().authorize(callbacks, AccountActivity.this, ISocialDefine.SHARETYPE_TENCENT_WEIXIN);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Marks the WeChat row as linked with grey text and the linked icon. It does not touch the
     * row's click handler, so callers remove or disable that themselves.
     */
    private void isBind() {
        tvweichat.setText("已绑定");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_weixin01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        tvweichat.setTextColor(resources.getColor((R.color.grey2)));
        tv_bing_weixin.setCompoundDrawables(drawable, null, null, null);//在左边设置图标
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; both launches from Click use
        // request code 2. A bindphone result marks the phone and password rows as done, removes
        // the bind row's listener so it can't be reopened, and reposts the entity.
        if (resultCode == ResultCode.bindphone) {
            tvphone.setText("已绑定");
            tvsetting.setText("已设置");
            tvphone.setTextColor(resources.getColor((R.color.grey2)));
            tvsetting.setTextColor(resources.getColor((R.color.grey2)));
            bindphonely.setOnClickListener(null);
            accountManage.setBindPhone(true);
            EventBus.getDefault().post(accountManage);
        }
    }

    @Override
    public void Click(View v) {
        // Only the phone and password rows route here through the shared listener; the WeChat row
        // has its own listener.
        switch (v.getId()) {
            case R.id.bindphonely:
                Intent intent = new Intent(this, RegiesterActivity.class);
                // Registration is opened with IsBindPhone set to true, and a ResultCode.bindphone
                // result from it is handled in onActivityResult.
                intent.putExtra("IsBindPhone", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.passwordly:
                intent = new Intent(this, ChangePassword.class);
                intent.putExtra("name", accountManage.getNickName());
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Handler for the WeChat authorization started from the WeChat row. Only the PlatformDb
     * success path does real work: it copies the WeChat profile into a ThirdLogin and hands it to
     * request. A failure dismisses the waiting dialog and shows the error as a toast.
     */
    ICallback<String> callbacks = new ICallback<String>() {
        @Override
        public void onSucceed(String result) {
        }

        @Override
        public void onFail(String error) {
            waitingDialog.dismiss();
            Use.showToastShort(error);
        }

        @Override
        public void onSucceed(cn.sharesdk.framework.PlatformDb db) {
            AccountActivity.this.waitingDialog.show();
            openid = db.get("openid");
            token = db.get("token");
            userIcon = (db.get("icon"));
            String city = (db.get("city"));
            String refresh_token = (db.get("refresh_token"));
            String unionId = (db.get("unionid"));
            String nickname = (db.get("nickname"));
            ThirdLogin thirdLogin = new ThirdLogin();
            thirdLogin.setUnionId(unionId);
            thirdLogin.setExtOpenId(openid);
            thirdLogin.setAccess_token(token);
            thirdLogin.setRefresh_token(refresh_token);
            thirdLogin.setHeadImgUrl(userIcon);
            thirdLogin.setCity(city);
            thirdLogin.setNickName(nickname);
            // A gender of "0" becomes "M"; any other value becomes "F".
            if (db.get("gender").equals("0"))
                thirdLogin.setSex("M");
            else
                thirdLogin.setSex("F");
            // The push client id from PushManager is sent along with the WeChat data.
            String clientid = PushManager.getInstance().getClientid(mactivity);
            thirdLogin.setClientID(clientid);
            request(thirdLogin);
        }
    };
    /**
     * Filled from the last successful authorization; openid starts as an empty string and the
     * other two start as null.
     */
    String openid = "";
    private String token;
    private String userIcon;


    /**
     * Posts the ThirdLogin to the WeChat bind endpoint, and code 0 counts as success. Like the phone
     * binding, it updates accountManage and posts it on EventBus; it also greys out the row by
     * disabling it.
     */
    protected void request(ThirdLogin result) {
        new KHttp();
        waitingDialog.show();
        // Only onkCache and onkSuccess are overridden here, and a cached response just dismisses
        // the dialog without applying the bind.
        khttp.urlPostJSON(UrlKey.v2AccountWChatBind, result, EntityEntity.class,
                new KCallBack<EntityEntity>() {
                    @Override
                    public void onkCache(EntityEntity object) {
                        waitingDialog.dismiss();

                    }


                    @Override
                    public void onkSuccess(EntityEntity object) {
                        waitingDialog.dismiss();
                        if (object.getCode() == 0) {
                            Use.showToastShort("绑定成功!");
                            isBind();
                            wetchatly.setEnabled(false);
                            accountManage.setBindWeChat(true);
                            EventBus.getDefault().post(accountManage);
                        } else
                            Use.showToastShort(object.getMsg());
                    }


                });
    }

    /**
     * Selects the post-bind branch in Bind. The callback handler sets it to 1 before calling Bind,
     * and 1 is the only value with a branch.
     */
    int flag = 0;

    /**
     * A second authorization handler that maps the PlatformDb getters to a User, with ext type 1
     * and client OS Android, and sends it through Bind.
     */
    ICallback<String> callback = new ICallback<String>() {
        @Override
        public void onSucceed(String result) {
        }

        @Override
        public void onFail(String error) {
            waitingDialog.dismiss();
            Use.showToastShort(error);
        }

        @Override
        public void onSucceed(PlatformDb db) {
            waitingDialog.show();
            flag = 1;
            User user = new User();
            user.setOpenid(db.getUserId());

            user.setExtType(1);
            user.setClientOS("Android");
            user.setAccess_token(db.getToken());
            user.setHeadimgurl("" + db.getUserIcon());
            user.setAccess_token("" + db.getToken());
            user.setNickName("" + db.getUserName());
            // Only a gender of exactly "1" gives 男; null or anything else gives 女.
            if (db.getUserGender() != null && db.getUserGender().equals("1"))
                user.setSex("男");
            else
                user.setSex("女");
            Bind(user);
        }
    };

    /**
     * Posts the user to the WeChat bind endpoint. The switch on flag picks the URL and the success
     * handling, and for flag 1 both match the default. Success is judged by isOk rather than by
     * code, and the entity is then reposted on EventBus.
     */
    protected void Bind(User user) {

        String url = UrlKey.v2AccountWChatBind;
        switch (flag) {
            case 1:
                url = UrlKey.v2AccountWChatBind;
                break;
        }
        khttp.urlPostJSON(url, user, EntityEntity.class,
                new KCallBack<EntityEntity>() {
                    @Override
                    public void onkCache(EntityEntity object) {

                    }

                    @Override
                    public void onkSuccess(EntityEntity object) {
                        waitingDialog.dismiss();
                        if (object.isOk()) {
                            switch (flag) {
                                case 1:
                                    Use.showToastShort("微信账号绑定成功");
                                    tvweichat.setText("已绑定");
                                    wetchatly.setOnClickListener(null);
                                    accountManage.setBindWeChat(true);
                                    tvweichat.setTextColor(resources.getColor((R.color.grey2)));
                                    break;
                            }
                            EventBus.getDefault().post(accountManage);
                        } else
                            Use.showToastShort(object.getMsg());
                    }
                });

    }
}
