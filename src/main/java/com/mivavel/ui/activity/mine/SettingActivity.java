/*
 * Settings screen. inItData loads two push preferences from UrlKey.AccountSetting into checkboxes,
 * and each later toggle is posted to UrlKey.ModifySetting on its own. Account management data from
 * UrlKey.AccountManage is kept to pass to the account screen, and an EventBus AccountManageEntity
 * event replaces it and reloads everything. The class registers with EventBus in inItView and
 * unregisters in onDestroy. Other rows open the feedback, privacy and about screens. The logout
 * row clears the stored login, stops OrderService and restarts at the login screen.
 */
package com.mivavel.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.dream.application.AppUpdate;
import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.util.LDialog;
import com.dream.util.LappUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.account.AboutUsActivity;
import com.mivavel.account.AccountActivity;
import com.mivavel.account.PrivacyActivity;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.entity.SettingEntity;
import com.mivavel.entity.UpdateEntity;
import com.mivavel.ui.fragment.OrderService;
import com.mivavel.ui.main.LoginActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.ManageEntity;
import com.mivavel.wrapperObj.ReturnEntity;
import com.mivavel.wrapperObj.SettingGetEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    private View loginoutly;
    /**
     * Filled by the AccountManage response, its cache or an EventBus event, and passed to
     * AccountActivity. It stays null until one of these arrives.
     */
    private AccountManageEntity accountManage;
    private TextView tvlogin;
    private CheckBox remind, timecheck, sound;
    private int flag;

    /**
     * Holds the last loaded preferences. A successful load replaces it, and each toggle updates it
     * locally before posting.
     */
    SettingEntity settingentity = new SettingEntity();

    @Override
    public int getLayoutId() {
        return R.layout.setting;
    }

    /**
     * EventBus calls methods with this name on the main thread. The event's entity is stored, then
     * inItData reloads the settings and requests the account data again, which may overwrite it.
     */
    public void onEventMainThread(AccountManageEntity accountManage) {
        this.accountManage = accountManage;
        inItData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in inItView, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void inItView() {
        // Registration happens during view setup so that events arriving while the screen is open
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        mTitleBar.setTitle("设置");
        findViewById(R.id.settingly);
        View aboutus = findViewById(R.id.aboutus);
        View zcly = findViewById(R.id.zcly);
        loginoutly = findViewById(R.id.loginoutly);
        View feedbackly = findViewById(R.id.feedbackly);
        View minely = findViewById(R.id.minely);
        tvlogin = (TextView) findViewById(R.id.tvlogin);

        remind = (CheckBox) findViewById(R.id.remind);
        timecheck = (CheckBox) findViewById(R.id.timecheck);
        sound = (CheckBox) findViewById(R.id.sound);

        minely.setOnClickListener(this);
        feedbackly.setOnClickListener(this);
        zcly.setOnClickListener(this);
        aboutus.setOnClickListener(this);
        loginoutly.setOnClickListener(this);
    }

    @Override
    public void inItData() {
        /**
         * 设置
         */
        khttp.urlGet(UrlKey.AccountSetting, SettingGetEntity.class, new KCallBack<SettingGetEntity>() {
            @Override
            public void onkSuccess(SettingGetEntity object) {
                ShowContentView();
                settingentity = object.getData();
                // On the first load, no change listener is attached yet, so these calls post
                // nothing. On a reload through the event, listeners from the earlier load are
                // still attached, so a value that differs from the current state is posted back.
                remind.setChecked(settingentity.isPushOfDay());
                timecheck.setChecked(settingentity.isAutoPush());
                // setOnCheckedChangeListener replaces any earlier listener, so repeated loads do
                // not stack them.
                registerCheck();
            }

            @Override
            public void onkCache(SettingGetEntity object) {
                // A cached response only reveals the content. It neither fills the checkboxes nor
                // attaches listeners.
                ShowContentView();
            }

            @Override
            public void onFailure(String strMsg) {
                ShowContentView();
                // On failure the listeners are still attached, so toggles work and post even
                // though the boxes keep their default state.
                registerCheck();
            }
        });
        getAccountManage();
    }

    private void getAccountManage() {
        // Uses its own KHttp instance rather than the shared khttp field.
        KHttp http = new KHttp(false);
        http.urlGet(UrlKey.AccountManage, ManageEntity.class, new KCallBack<ManageEntity>() {

            @Override
            public void onkSuccess(ManageEntity object) {
                if (object.getCode() == 0) {
                    accountManage = object.getData();
                } else {
                    Use.showToastShort(object.getMsg());
                }
            }

            @Override
            public void onkCache(ManageEntity object) {
                // Cached data is accepted without checking a code.
                accountManage = object.getData();
            }
        });
    }

    /**
     * Each toggle sends only its own key, for example {"pushOfDay":true}, rather than the whole
     * settings object.
     */
    protected void registerCheck() {
        remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingentity.setPushOfDay(isChecked);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pushOfDay", isChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postData(jsonObject);
            }
        });
        timecheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingentity.setAutoPush(isChecked);
                if (isChecked) {
                    flag = 1;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("autoPush", isChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postData(jsonObject);

            }
        });
    }

    protected void postData(Object obj) {
        // The checkbox and settingentity already hold the new value when this runs. A non-zero
        // code only shows the message and does not undo the toggle.
        khttp.urlPostJSON(UrlKey.ModifySetting, obj, ReturnEntity.class, new KCallBack<ReturnEntity>() {

            @Override
            public void onkSuccess(ReturnEntity object) {
                if (object.getCode() != 0) {
                    Use.showToastShort(object.getMsg() + "");
                } else {
                    if (flag == 1) {
                        flag = 0;
                    }
                }

            }

            @Override
            public void onkCache(ReturnEntity object) {

            }
        });
    }

    /**
     * Any difference between the server version string and the app's version string offers the
     * update, not only a newer version. Confirming downloads the file from getUpdateUrl through
     * AppUpdate.
     */
    private void CheckUpdate() {
        // The client OS is added to kparams before the request.
        kparams.put("clientOS", "android");
        khttp.urlGet(UrlKey.Update, kparams, UpdateEntity.class, new KCallBack<UpdateEntity>() {
            @Override
            public void onkSuccess(final UpdateEntity object) {
                String webversion = object.getVersion();
                String appVersion = LappUtil.getAppVersion();
                if (!appVersion.equals(webversion)) {
                    LDialog.ShowOkCancel(mactivity, "升级提示", "有新版本，是否立即更新？",
                            new LDialog.OnAlertViewClickListener() {

                                @Override
                                public void confirm(String result, Dialog dialog) {
                                    dialog.dismiss();
                                    AppUpdate appUpdate = new AppUpdate(mactivity);
                                    appUpdate.Download(object.getUpdateUrl(), "DayDayFreeFree.apk");
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                } else {
                    Use.showToastShort("当前版本已是最新");
                }
            }

            @Override
            public void onkCache(UpdateEntity object) {

            }
        });

    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.minely:
                Intent accountIntent = new Intent(SettingActivity.this, AccountActivity.class);
                accountIntent.putExtra("accountManage", accountManage);
                // The account screen receives the current accountManage, which may be null if no
                // data has arrived yet.
                startActivityForResult(accountIntent, 1);
                break;
            case R.id.feedbackly:
                startActivity(new Intent(mactivity, FeedBackActivity.class));
                break;
            case R.id.zcly:
                Intent privacyIntent = new Intent(SettingActivity.this, PrivacyActivity.class);
                startActivityForResult(privacyIntent, 1);
                break;
            case R.id.aboutus:
                Intent aboutIntent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivityForResult(aboutIntent, 1);
                break;
            case R.id.loginoutly:
                // The server logout request is asynchronous, so the local cleanup below does not
                // wait for its response.
                outLogin();
                LModelManager.getInstance().getShareSDK().logout(mactivity);
                // Removing these stored keys drops the saved login state.
                ShpfUtil.remove("login");
                ShpfUtil.remove("userInfo");
                // OrderService is stopped by class name so it no longer runs after logout.
                LappUtil.stopRunningService(mactivity, OrderService.class.getName());
                Intent intent = new Intent(mactivity, LoginActivity.class);
                // LoginActivity is opened with "GoLogin" set to true, and every open screen is finished.
                intent.putExtra("GoLogin", true);
                startActivity(intent);
                LModelManager.getInstance().finishAll();
                break;

            default:
                break;
        }
    }

    private void outLogin() {
        // The response does not affect the logout flow. Local cleanup in Click proceeds
        // regardless.
        khttp.urlGet(UrlKey.OutLogin, ReturnEntity.class, new KCallBack<ReturnEntity>() {

            @Override
            public void onkSuccess(ReturnEntity object) {
                if (object.getCode() == 0) {
                }
            }

            @Override
            public void onkCache(ReturnEntity object) {

            }

        });
    }

}
