/*
 * Opens a web page in a WebView, addressed by the stored login's open id. The page can call back
 * into the activity through two JavaScript bridge objects: one shows a toast, and the other closes
 * the activity.
 */
package com.mivavel.ui.main;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dream.base.BaseActivity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.R;

public class ChallengeActivity extends BaseActivity {

	private WebView mWebView;

	private static final String URL = "http://203.0.113.10:8055/RedMovement/Index?myOpenId=";

	@Override
	public int getLayoutId() {
		return R.layout.activity_challenge;
	}

	@Override
	public void inItView() {
		mWebView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void inItData() {
		ShowContentView();
		mTitleBar.setTitle("");
		// The login object is read from ShpfUtil storage under "login". Its open id is placed
		// directly after the URL's trailing myOpenId=, followed by fixed app flags.
		LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
		String openId = login.getOpenid();
		StringBuffer sb = new StringBuffer();
		sb.append(URL).append(openId).append("&isApp=1&appVersion=12");
		mWebView.loadUrl(sb.toString());
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Each bridge is registered under the exact name given here. Page script reaches
		// startFunction on the bridge by that name.
		mWebView.addJavascriptInterface(new ShareJavaScriptInterface(), "myAc=share");
		mWebView.addJavascriptInterface(new FinishJavaScriptInterface(), "myAc=home");
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());

	}

	@Override
	public void Click(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public class ShareJavaScriptInterface {
		@JavascriptInterface
		public void startFunction(String assestId, String extend) {
			Toast.makeText(ChallengeActivity.this, "分享", Toast.LENGTH_SHORT).show();
		}
	}

	public class FinishJavaScriptInterface {
		@JavascriptInterface
		public void startFunction(String assestId, String extend) {
			// Closing the activity returns the user to the previous screen. Both arguments are
			// ignored.
			finish();
		}
	}
}
