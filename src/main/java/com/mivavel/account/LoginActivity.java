/*
 * Phone-number login screen: it validates the entered number and password, then posts them with
 * the push client ID to the account login endpoint while a waiting dialog is shown. On success the
 * returned openid and token are saved under the "login" preference key, all tracked activities are
 * finished and MainActivity starts. The title bar's right text and the forgot-password link both
 * open RegiesterActivity, the latter with an IsFoget flag.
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
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.User;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.igexin.sdk.PushManager;
import com.mivavel.R;
import com.mivavel.entity.LoginEntity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.UrlKey;

/**
 * 手机号登录
 * 
 */
public class LoginActivity extends BaseActivity {

	private EditText phone;
	private EditText password;

	private TextView forgetPassword;

	/**
	 * 等待对话框
	 */
	private Dialog waitingDialog;

	@Override
	public int getLayoutId() {
		return R.layout.loginphone;
	}

	@Override
	public void inItView() {
		ShowContentView();
		mTitleBar.setTitle("登录");
		mTitleBar.setRightText("注册");
		mTitleBar.setRightTextClickListener(this);

		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);

		forgetPassword = (TextView) findViewById(R.id.fogetpassword);
		View loginbnt = findViewById(R.id.loginbnt);

		forgetPassword.setOnClickListener(this);
		loginbnt.setOnClickListener(this);
	}

	@Override
	public void inItData() {
		// Must run before Login, which shows this dialog.
		waitingDialog = LDialog.getWaitingDialog(this, "正在登录中....");
	}

	@Override
	public void Click(View v) {
		// Built once before the switch and shared by the register and forgot-password cases.
		Intent intent = new Intent(this, RegiesterActivity.class);
		switch (v.getId()) {
		// The title bar's right text, set up in inItView as the register action.
		case R.id.right:
			startActivity(intent);
			break;
		case R.id.loginbnt:
			String phones = phone.getText().toString().trim();
			String passwords = password.getText().toString().trim();
			// Checks run in order: empty number, malformed number, empty password; the first
			// failure shows a toast and breaks out without sending a request.
			if (LstrUtil.isEmpty(phones)) {
				Use.showToastShort("手机号码不能为空");
				break;
			}
			if (!LstrUtil.isPhone(phones)) {
				Use.showToastShort("手机号码有误");
				break;
			}
			if (LstrUtil.isEmpty(passwords)) {
				Use.showToastShort("请输入密码");
				break;
			}
			Login(phones, passwords);
			break;
		case R.id.fogetpassword:
			intent.putExtra("IsFoget", true);
			startActivity(intent);
			break;
		}
	}

	private void Login(String phones, String passwords) {
		waitingDialog.show();
		User user = new User();
		// Ext type 2 marks a phone login, with the number as the ext openid and the password
		// carried in the access-token field.
		user.setExtOpenid(phones);
		user.setExtType(2);
		user.setClientOS("Android");
		user.setAccess_token(passwords);
		// Sends the push service's client ID so the server can tie it to this account.
		String clientId = PushManager.getInstance().getClientid(mactivity);
		user.setClientID(clientId);
		khttp.urlPostJSON(UrlKey.AccountLogin, user, LoginEntity.class,
				new KCallBack<LoginEntity>() {

					@Override
					public void onkCache(LoginEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						super.onFailure(strMsg);
						// Failure only closes the dialog after the base handling; the user stays
						// on this screen.
						waitingDialog.dismiss();
					}

					@Override
					public void onkSuccess(LoginEntity object) {
						waitingDialog.dismiss();
						if (object.isOk()) {
							LoginWrapper loginWrapper = new LoginWrapper();
							loginWrapper.setOpenid(object.getData().getOpenId());
							loginWrapper.setData(object.getData().getToken());
							Use.showToastShort("登录成功");
							ShpfUtil.setObject("login", loginWrapper);
							// Finishes every tracked activity before starting MainActivity, so the
							// guide or other earlier screens do not remain behind it.
							LModelManager.getInstance().finishAll();
							Intent intent = new Intent(mactivity,
									MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Use.showToastShort(object.getMsg());
						}
					}
				});
	}

}
