/*
 * Final step of phone sign-up: the user chooses a nickname and password. On submit, the phone
 * registration entity from the previous screen is completed and posted as step 3 to the verify
 * endpoint. A reply with code 0 carries an open id and token, which are stored as the login
 * session before MainActivity opens and LModelManager.finishAll is called. Validation errors show
 * in a dialog, and server errors show as a toast.
 */
package com.mivavel.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.StaticData.UserData;
import com.mivavel.entity.PhoneRegisterEntity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

public class PerfectInformationActivity extends BaseActivity {

    private EditText password,nikename,passwordagain;
    private TextView enterbnt;
    private PhoneRegisterEntity phoneRegisterEntity;
    private Dialog waitingDialog;
    @Override
    public int getLayoutId() {
        return R.layout.perfectinformation;
    }

    @Override
    public void inItView() {
        ShowContentView();
        mTitleBar.setTitle("设置密码");
        password=(EditText)findViewById(R.id.password);
        nikename=(EditText)findViewById(R.id.nikename);
        enterbnt=(TextView) findViewById(R.id.enterbnt);
        passwordagain=(EditText)findViewById(R.id.passwordagain);
        enterbnt.setOnClickListener(this);
        // Carries the data gathered on the earlier registration steps. It may be null, in which
        // case Register starts a new entity.
        phoneRegisterEntity=(PhoneRegisterEntity)getIntent().getSerializableExtra("phoneRegisterEntity");
    }

    @Override
    public void inItData() {
        // Register shows this dialog, and both the failure and success callbacks dismiss it.
        waitingDialog=LDialog.getWaitingDialog(this);
    }


    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.enterbnt:
                // All three fields are trimmed, so leading and trailing spaces are ignored. The
                // checks run in the order nickname, password, match, and stop at the first
                // failure.
                String passwordText=password.getText().toString().trim();
                String passwordAgainText=passwordagain.getText().toString().trim();
                String nickName=nikename.getText().toString().trim();
                if(LstrUtil.isEmpty(nickName)){
                    UIHelp.ShowOk(mactivity,"请输入用户名");
                    return;
                }

                if(LstrUtil.isEmpty(passwordText)){
                    UIHelp.ShowOk(mactivity,"密码不能为空");
                    return;
                }
                // For example, "abc1 " and "abc1" pass after trimming, while "abc1" and "abc2"
                // stop here.
                if(!passwordText.equals(passwordAgainText)){
                    UIHelp.ShowOk(mactivity,"两次输入密码不一致");
                    return;
                }
                // The confirmation text is sent; once the check above has passed, it equals the
                // password.
                Register(passwordAgainText,nickName);
                break;
        }

    }

    /**
     * 注册接口
     */
    private void Register(String pwd, String nickName) {
        waitingDialog.show();
        if (phoneRegisterEntity != null) {
            phoneRegisterEntity.setPwd(pwd);
            phoneRegisterEntity.setNickName(nickName);
            // Both branches fill the same three fields; the only difference is whether the earlier
            // step data is kept.
            phoneRegisterEntity.setStep(3);
        } else {
            phoneRegisterEntity = new PhoneRegisterEntity();
            phoneRegisterEntity.setPwd(pwd);
            phoneRegisterEntity.setNickName(nickName);
            phoneRegisterEntity.setStep(3);
        }
        khttp.urlPostJSON(UrlKey.v2AccountPhoneVerify, phoneRegisterEntity,
                EntityWrapper.class,
                new KCallBack<EntityWrapper>() {
                    @Override
                    public void onkCache(EntityWrapper object) {

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        super.onFailure(strMsg);
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onkSuccess(EntityWrapper object) {
                        waitingDialog.dismiss();

                        // The token and open id go into UserData for this session and also,
                        // wrapped in a LoginWrapper, into preferences under the key "login".
                        if (object.getCode() == 0) {
                            LoginWrapper loginWrapper = new LoginWrapper();
                            loginWrapper.setOpenid(object.getData().getOpenId());
                            loginWrapper.setData(object.getData().getToken());
                            UserData.setToken(object.getData().getToken());
                            UserData.setUserId(object.getData().getOpenId());
                            Use.showToastShort("登录成功");
                            ShpfUtil.setObject("login", loginWrapper);
                            startActivity(new Intent(mactivity, MainActivity.class));
                            LModelManager.getInstance().finishAll();

                        } else {
                            Use.showToastShort(object.getMsg());
                        }

                    }
                }
        );
    }
}
