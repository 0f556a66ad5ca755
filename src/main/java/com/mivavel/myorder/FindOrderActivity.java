/*
 * Web screen that loads an activity page for the logged-in user, passing the openid and the task's
 * button source and coordinates as query parameters. A WebViewClient watches page loads. When the
 * page navigates to the counter API, it cancels that load and instead posts the task to the Task
 * endpoint. A success reply shows a dialog that closes the screen with result 1.
 */
package com.mivavel.myorder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dream.base.BaseActivity;
import com.dream.base.BaseWebView;
import com.dream.http.KCallBack;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LstrUtil;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.entity.Task;
import com.mivavel.ui.main.UIHelp;
import com.mivavel.ui.main.UrlKey;

@SuppressLint("WrongViewCast") 
public class FindOrderActivity extends BaseActivity {

	private BaseWebView baseWebView;
	private String strtime;
	private Task task;
	@Override
	public int getLayoutId() {
		return R.layout.activity_base_web;
	}

	@Override
	public void inItView() {

		mTitleBar.setTitle("活动页面");
		mTitleBar.setRightText("活动介绍");
		baseWebView = (BaseWebView) findViewById(R.id.webview);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history first, and closes the screen only when no history is
		// left.
		if (baseWebView.canGoBack())
			baseWebView.goBack();
		else {
			finish();
		}
	}

	@Override
	public void inItData() {
		task=(Task) getIntent().getSerializableExtra("task");
		String times=getIntent().getStringExtra("time");
		strtime=LstrUtil.timestampToDateStr(UIHelp.getTime(times), "HH:mm");
		LoginWrapper loginWrapper = (LoginWrapper) ShpfUtil.getObject("login");
		String url = "";
		// Without a saved login the url stays empty. With a login, task must be non-null because
		// its fields are read.
		if (loginWrapper != null)
			url= "http://203.0.113.10:805/widget/index.html?etonopenId="
					+ loginWrapper.getOpenid() + "&etonsrc="+task.getBtnsrc()+"&etonx="+task.getX()+"&etony="+task.getY();
		baseWebView.loadUrl(url);
		UIHelp.ShowOrderFind(mactivity, new UIHelp.Orderclicklistener() {
			

			@Override
			public void Click() {
			}
		});
		baseWebView.setWebViewClient(new webclient());
		ShowContentView();
	}

	@Override
	public void Click(View v) {
		
	}

	class webclient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Matching is by substring, so any URL containing the counter path with an etonkey
			// parameter triggers the post.
			if (url.contains("/api/counter?etonkey=")) {
				khttp.urlPostJSON(UrlKey.Task, task, EntityWrapper.class, new KCallBack<EntityWrapper>() {

					@Override
					public void onkCache(EntityWrapper object) {
						
					}
					
					@Override
					public void onkSuccess(EntityWrapper object) {
						if (object.getCode()==0) {

							UIHelp.ShowFindScuccessNew(
									mactivity,
									new UIHelp.Orderclicklistener() {

										@Override
										public void Click() {
											setResult(1);
											finish();
										}

									});
						}else {
						Use.showToastShort(object.getMsg());
						}
					}
				});
				// Stopping the load keeps the WebView from following the counter URL, while the
				// post runs on its own.
				baseWebView.stopLoading();
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}
	}
}
