/*
 * Splash screen that first uploads any saved error-log list to UrlKey.ClientLog and deletes it
 * only when the upload succeeds. After 4000 ms it opens MainActivity, choosing extras by comparing
 * the app's version code with the one saved at the last launch and by whether a login is saved.
 * The new version code is saved right after the delay is scheduled, while the values the delayed
 * decision uses were read before that.
 */
package com.mivavel.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.base.ShpfKey;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.ErrorLogEntity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.R;
import com.mivavel.StaticData.UserData;
import com.mivavel.entity.EntityEntity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity {

	private WelcomeActivity con;

	@Override
	public int getLayoutId() { // 页面布局文件
		return R.layout.activity_welcome;
	}

	@Override
	public void inItView() { // 初始化控件

		ShowContentView();
		mTitleBar.setVisibility(View.GONE);

		// Nothing is sent when no list is saved; a failed upload leaves the list in place for the
		// next launch.
		ArrayList<ErrorLogEntity> list = (ArrayList<ErrorLogEntity>) ShpfUtil.getObject(ShpfKey.errorlog);
		if(list!=null){
			khttp.urlPostJSON(UrlKey.ClientLog, list, EntityEntity.class, new KCallBack<EntityEntity>() {

				@Override
				public void onkCache(EntityEntity result) {
					
				}

				@Override
				public void onkSuccess(EntityEntity result) {
					ShpfUtil.remove(ShpfKey.errorlog);
				}
			});
		}
		
		try {
			GifImageView mainimage = (GifImageView) findViewById(R.id.mainimage);
			final int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

			// Read before the delay and captured in the runnable, so the write of lastcode below
			// does not change this launch's decision.
			final int lastcode = ShpfUtil.getIntValue("lastcode");
			final LoginWrapper loginobj = (LoginWrapper) ShpfUtil.getObject("login");
			mainimage.postDelayed(new Runnable() {

				@Override
				public void run() {
					// A changed version code sets FirstInto and opens MainActivity without
					// checking the saved login.
					if (versionCode != lastcode) {
						ShpfUtil.setValue("FirstInto", true);
						Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						if (loginobj == null) {
							Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
							// Without a saved login, MainActivity gets the GoLogin extra.
							intent.putExtra("GoLogin", true);
							startActivity(intent);
							finish();
						} else {
							// The saved token and openid are copied into UserData before
							// MainActivity opens.
							UserData.setToken(loginobj.getData());
							UserData.setUserId(loginobj.getOpenid());
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
							finish();
						}
					}
				}
			}, 4000);
			ShpfUtil.setValue("lastcode", versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void inItData() { // 初始化数据
	}

	@Override
	public void Click(View v) { // 获得点击事件

	}

}
