/*
 * Routes a tapped push notification and closes without showing any UI. With no stored login object
 * it opens the login screen; otherwise it opens the main screen and forwards the push type.
 */
package com.mivavel.getui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.dream.http.wrapper.LoginOutWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.ui.main.LoginActivity;
import com.mivavel.ui.main.MainActivity;

/**
 * 个推页面引导类
 */
public class GetUiGudeActivity extends Activity {

	private LoginWrapper loginWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra("Type");
		loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
		if (loginWrapper==null) {
			Intent i = new Intent(this, LoginActivity.class);
			i.putExtra("GoLogin", true);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}else {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("Type", type);
			// Type "3" also posts a logout event before the main screen starts.
			if (type!=null&&type.equals("3")) {
				LoginOutWrapper entityWrapper =  new LoginOutWrapper();
				entityWrapper.setLoginout(true);
				EventBus.getDefault().post(entityWrapper);
			}
			startActivity(i);
		}
		// Finishing on both branches keeps this activity out of the back stack.
		finish();
	}

}
