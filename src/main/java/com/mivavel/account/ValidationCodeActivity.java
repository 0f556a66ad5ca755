/*
 * Final step of the phone account flows: it takes the verified phone and code from the intent,
 * asks for a password twice, and posts it to one of four endpoints chosen by the flags. The checks
 * run in order: isForget resets the password and then logs in, IsBindPhone binds the phone and
 * returns bindphone, modifypsw changes the password and closes, and any other case registers and
 * then logs in. phoneRegisterEntity carries the phone, verifyCode and pwd from inItView into
 * Register. waitingDialog is shown when a request starts and dismissed by that request's
 * callbacks. Successful logins save a LoginWrapper under "login" through ShpfUtil and open
 * MainActivity.
 */
package com.mivavel.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dream.application.LModelManager;
import com.dream.base.BaseActivity;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.User;
import com.dream.util.LDialog;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.igexin.sdk.PushManager;
import com.mivavel.R;
import com.mivavel.StaticData.UserData;
import com.mivavel.entity.PhoneRegisterEntity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.ResultCode;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationCodeActivity extends BaseActivity {
	//是否忘记密码 false注册，true，忘记密码
	private boolean isForget,modifypsw,IsBindPhone;//如果为true则设置密码
	private EditText password, passwordagain;
	private Button enterbnt;
	private Dialog waitingDialog;
	/**
	 * Created when the field is declared, so inItView can set the phone and code on it before
	 * Register adds the password.
	 */
	private PhoneRegisterEntity phoneRegisterEntity=new PhoneRegisterEntity();

	@Override
	public int getLayoutId() {
		return R.layout.validationcode;
	}

	@Override
	public void inItView() {
		ShowContentView();
		// The key is "isFoget" with a lowercase i, matching the extra RegiesterActivity puts, not
		// the "IsFoget" key that RegiesterActivity itself reads.
		isForget = getIntent().getBooleanExtra("isFoget", false);
		modifypsw=getIntent().getBooleanExtra("modifypsw", false);
		IsBindPhone=getIntent().getBooleanExtra("IsBindPhone", false);
		password = (EditText) findViewById(R.id.password);
		enterbnt = (Button) findViewById(R.id.enterbnt);
		passwordagain = (EditText) findViewById(R.id.passwordagain);
		enterbnt.setOnClickListener(this);
		String phone=getIntent().getStringExtra("phone");
		String verifyCode=getIntent().getStringExtra("verifyCode");
		phoneRegisterEntity.setPhone(phone);
		phoneRegisterEntity.setVerifyCode(verifyCode);
		// Title precedence is modifypsw, then IsBindPhone, then everything else; registration and
		// reset share the last title.
		if(modifypsw){
			mTitleBar.setTitle("修改密码");
			enterbnt.setText("提 交");
		}else if(IsBindPhone){
			mTitleBar.setTitle("设置密码");
			enterbnt.setText("绑 定");
		}else {
			mTitleBar.setTitle("重置密码");
		}
	}

	@Override
	public void inItData() {
		waitingDialog  = LDialog.getWaitingDialog(this);
	}

	@Override
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.enterbnt:
			// Holds the first password entry. Both entries are trimmed before they are compared,
			// so "abc " and "abc" count as equal.
			String validationstr = password.getText().toString().trim();
			String passwordagains=passwordagain.getText().toString().trim();
			if(LstrUtil.isEmpty(validationstr)){
				UIHelp.ShowOk(mactivity, "密码不能为空");
			}else if(!validationstr.equals(passwordagains)){
				UIHelp.ShowOk(mactivity, "两次输入密码不一致");
			}else {
				Register(passwordagains);
			}
			break;
		}
	}

	/**
	 * Logs in with the mobile taken from phoneRegisterEntity and the given password, plus the push
	 * client id from PushManager. On code 0 it saves the token and open id, closes the tracked
	 * activities through LModelManager, and opens MainActivity with CLEAR_TOP.
	 */
	private void Login(String phones, String passwords){
			waitingDialog.show();
			String clientId = PushManager.getInstance().getClientid(mactivity);
			JSONObject js = new JSONObject();
			try {
				js.put("mobile", phoneRegisterEntity.getPhone());
				js.put("pwd", passwords);
				js.put("clientID", clientId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			kparams.put("json", js);
			khttp.urlPost(UrlKey.AccountLogin, kparams, EntityWrapper.class, new KCallBack<EntityWrapper>() {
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
					if(object.getCode()==0){
						LoginWrapper loginWrapper=new LoginWrapper();
						loginWrapper.setOpenid(object.getData().getOpenId());
						loginWrapper.setData(object.getData().getToken());
						Use.showToastShort("登录成功");
						ShpfUtil.setObject("login", loginWrapper);
						LModelManager.getInstance().finishAll();
						Intent intent =new Intent(mactivity,MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						Use.showToastShort(object.getMsg());
					}
				}
			});
	}
	/**
	 * Called only after both password entries match and are non-empty; the password is put into
	 * the shared entity, so every branch below posts phone, verifyCode and pwd together.
	 */
	private void Register(final String passwords ){
		waitingDialog.show();
		if(phoneRegisterEntity!=null){
			phoneRegisterEntity.setPwd(passwords);
		}else{
			phoneRegisterEntity=new PhoneRegisterEntity();
			phoneRegisterEntity.setPwd(passwords);
		}
		// Flags are checked in this order, so isForget takes priority when several are set.
		if(isForget){
			khttp.urlPostJSON(UrlKey.v2AccountPhoneReset, phoneRegisterEntity, EntityWrapper.class, new KCallBack<EntityWrapper>() {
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
					if(object.getCode()==0){
						Use.showToastShort("密码修改成功");
						// Logs in right away with the new password, so a successful reset ends on
						// the main screen instead of the login form.
						Login(phoneRegisterEntity.getPhone(),passwords);
					}else{
						Use.showToastShort(object.getMsg());
					}
				}
			});
		}else if(IsBindPhone){
			khttp.urlPostJSON(UrlKey.v2AccountPhoneBind, phoneRegisterEntity, EntityWrapper.class, new KCallBack<EntityWrapper>() {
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
					if(object.getCode()==0){
						Use.showToastShort("手机号码绑定成功");
						LoginWrapper loginWrapper=new LoginWrapper();
						// The saved login is built from UserData's current id and token, not from
						// the bind response, which this branch does not read.
						loginWrapper.setOpenid(UserData.getUserId());
						loginWrapper.setData(UserData.getToken());
						ShpfUtil.setObject("login", loginWrapper);
						// Sets bindphone so RegiesterActivity can forward it to its own caller.
						setResult(ResultCode.bindphone);
						startActivity(new Intent(ValidationCodeActivity.this, MainActivity.class));
						finish();
					}else{
						Use.showToastShort(object.getMsg());
					}
				}
			});
		}else if(modifypsw){
			khttp.urlPostJSON(UrlKey.v2AccountPhoneChangePwd, phoneRegisterEntity, EntityWrapper.class, new KCallBack<EntityWrapper>() {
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
					if(object.getCode()==0){
						Use.showToastShort("密码修改成功");
						// Changing the password only closes this screen; no login follows and no
						// result is set.
						finish();
					}else{
						Use.showToastShort(object.getMsg());
					}
				}
			});
		}else{
			// Registration is followed by a login request, and the dialog stays up across both. It
			// is dismissed only when the login finishes or fails, when registration fails, or when
			// registration returns a non-zero code.
			khttp.urlPostJSON(UrlKey.v2AccountPhoneRegister, phoneRegisterEntity, EntityWrapper.class,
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
							if (object.getCode() == 0) {
								User user=new User();
								// The login body uses the phone as both ExtOpenid and phone,
								// ExtType 2, and puts the new password in access_token.
								user.setExtOpenid(phoneRegisterEntity.getPhone());
								user.setPhone(phoneRegisterEntity.getPhone());
								user.setExtType(2);
								user.setClientOS("Android");
								user.setAccess_token(passwords);
								String clientId = PushManager.getInstance().getClientid(mactivity);
								user.setClientID(clientId);
								khttp.urlPostJSON(UrlKey.AccountLogin, user, EntityWrapper.class, new KCallBack<EntityWrapper>() {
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
										if(object.getCode()==0){
											LoginWrapper loginWrapper=new LoginWrapper();
											loginWrapper.setOpenid(object.getData().getOpenId());
											loginWrapper.setData(object.getData().getToken());
											// Unlike Login, this path also stores the token in
											// UserData.
											UserData.setToken(object.getData().getToken());
											Use.showToastShort("登录成功");
											ShpfUtil.setObject("login", loginWrapper);

											startActivity(new Intent(mactivity, MainActivity.class));
											LModelManager.getInstance().finishAll() ;
										}else{
											Use.showToastShort(object.getMsg());
										}
									}
								});
							} else {
								waitingDialog.dismiss();
								Use.showToastShort(object.getMsg());
							}
						}
					});
		}
	}
}
