/*
 * Builds a page URL from UrlKey.IntegralUrl plus the account's integral and level, adds the saved
 * login's data and openid when present, and loads it in a WebView with JavaScript on.
 */
package com.mivavel.ui.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dream.base.BaseActivity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.R;
import com.mivavel.entity.AccountManageEntity;
import com.mivavel.ui.main.UrlKey;

/**
 * The user's points and level page, for the account passed as "accountManage".
 */
public class IntegralWebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_webview;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("我的积分");
		webView = (WebView) findViewById(R.id.wv_itegral);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		ShowContentView();
	}

	@Override
	public void inItData() {
		AccountManageEntity account = (AccountManageEntity) getIntent().getSerializableExtra("accountManage");
		// Each parameter starts with &, so IntegralUrl must already contain a ?. An integral of
		// 120 and a level of 3 add "&integral=120&level=3".
		String url = UrlKey.IntegralUrl + "&integral=" + account.getIntegral() + "&level=" + account.getUserLevel();
		LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
		if (login != null && login.getData() != null) {
			url = url + "&token=" + login.getData() + "&id=" + login.getOpenid();
		}
		webView.loadUrl(url);
	}

	@Override
	public void Click(View v) {
	}
}
