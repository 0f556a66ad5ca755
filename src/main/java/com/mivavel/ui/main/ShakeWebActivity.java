/*
 * Shows a web page in a WebView whose address is UrlKey.ShakeUrl with query parts appended: the
 * saved login token and user id, a read-state flag, and stored location text. Links on the same
 * host as ShakeUrl load in place, and any other link is handed to another app through an
 * ACTION_VIEW intent. Page script calls the methods exposed as "jssObj" to post EventBus events,
 * open the order list, save the read-state flag or show the empty view. The reload button hides
 * the empty view and reloads the page 2000 ms later.
 */
package com.mivavel.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.BaseActivity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.dream.util.Use;
import com.mivavel.R;
import com.mivavel.ui.activity.Order.MyOrderActivity;
import com.mivavel.wrapperObj.GoMainTime;
import com.mivavel.wrapperObj.ShakeNumEvent;

public class ShakeWebActivity extends BaseActivity {

	private WebView webView = null;
	private View emptyview;
	/**
	 * Starts as the bare ShakeUrl; inItData appends to it in place before initWebView loads it.
	 */
	private String url = UrlKey.ShakeUrl;
	private LinearLayout title_main_rl;
	private View tv_reload;

	@Override
	public int getLayoutId() { // 页面布局文件
		return R.layout.shake_webview;
	}

	@Override
	public void inItView() { // 初始化控件
		webView = (WebView) findViewById(R.id.shake_WebView);
		emptyview = findViewById(R.id.emptyview);
		findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				emptyview.setVisibility(View.GONE);
				// The WebView is shown again and reloaded only after this 2000 ms delay, not at
				// the moment of the click.
				emptyview.postDelayed(new Runnable() {
					public void run() {
						webView.setVisibility(View.VISIBLE);
						webView.reload();
					};
				}, 2000);
			}
		});
	}

	@Override
	public void inItData() { // 初始化数据
		ShowContentView();
		// Stays empty when no login is saved, so the URL then carries no token or user id; data
		// "abc" with openid "u1" gives "&userToken=abc&userId=u1".
		String userToken = "";
		LoginWrapper loginobj = (LoginWrapper) ShpfUtil.getObject("login");
		if (loginobj != null && loginobj.getData()!=null) {
			userToken = "&userToken=" + loginobj.getData() + "&userId=" + loginobj.getOpenid();
		}

		url+=userToken;
		
		
		// Any non-null stored value counts, so whatever shakeStepReadState wrote is never compared
		// here.
		if(ShpfUtil.getStringValue("shakeBool")!=null){
			String a="&shakeStepReadState=true";
			url+=a;
		}
		
		
		if(ShpfUtil.getStringValue("locationdata")!=null){
			String location=ShpfUtil.getStringValue("locationdata");
			// The stored text is appended as it is; no separator is added here.
			url+=location;
		}
	
		mTitleBar.setVisibility(View.GONE);
		// initWebView loads url, so every query part must be appended before this call.
		initWebView();
	}

	@Override
	public void Click(View v) { // 获得点击事件

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}

	private void initWebView() {
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isShakeHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
			
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Use.showToastShort(message);
				result.confirm();
				return true;
			}
		});

		WebSettings webSetting = webView.getSettings();
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
		webSetting.setSavePassword(false);
		webSetting.setSaveFormData(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setLoadWithOverviewMode(true);
		// Page script reaches the JsObject1 methods through the global name jssObj.
		webView.addJavascriptInterface(new JsObject1(), "jssObj");
		webView.setDrawingCacheEnabled(true);
		webView.loadUrl(url);
	}

	/**
	 * Hosts are compared ignoring letter case; a null target, a base URL without a host, or a
	 * target without a host all give false.
	 */
	private boolean isShakeHost(String target) {
		if (target == null) {
			return false;
		}
		String baseHost = Uri.parse(UrlKey.ShakeUrl).getHost();
		String host = Uri.parse(target).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(host);
	}
	class JsObject1 {
		
		@JavascriptInterface
		public void backHomepage(){
			// Posts the same ShakeNumEvent as onBackPressed, so subscribers get it whichever way
			// the user leaves.
			EventBus.getDefault().post(new ShakeNumEvent());
			finish();
		}
		
		@JavascriptInterface
		public void lookFreeOrder() {
			Intent intent=new Intent(ShakeWebActivity.this, MyOrderActivity.class);
			// Opens MyOrderActivity with extra "type" set to 2 and closes this screen.
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
		}
	
		
		@JavascriptInterface
		public void userCoupon(){
			EventBus.getDefault().post(new GoMainTime());
			finish();
		}
		
		@JavascriptInterface
		public void shakeStepReadState() {
			// Only the presence of this key matters; the next inItData adds the read-state flag
			// when it is non-null.
			ShpfUtil.setValue("shakeBool", "fd");
		}
		
		@JavascriptInterface
		public void errorviewShow(){
			closeView();
		}
	}

	@Override
	public void onBackPressed() {
		EventBus.getDefault().post(new ShakeNumEvent());
		super.onBackPressed();
	}
	
	public void closeView() {
		// After 100 ms the empty view is shown and page loading is stopped.
		emptyview.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				emptyview.setVisibility(View.VISIBLE);
				ShowContentView();
				emptyview.invalidate();
				webView.stopLoading();
			}
		}, 100);
		
	}
}
