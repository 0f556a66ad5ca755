/*
 * A screen that shows a URL in BaseWebView under a title. enterWebActivity starts it and passes
 * both as intent extras.
 */
package com.dream.base;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.My.Dream.R;

import java.util.HashMap;
import java.util.Map;

public class BaseWebActivity extends BaseActivity {
	private BaseWebView baseWebView;
	private Map<String, String> header = new HashMap<String, String>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_base_web;
	}

	public static void enterWebActivity(String url, String title,
			Context mactivity) {
		Intent intent = new Intent(mactivity, BaseWebActivity.class);
		intent.putExtra("url", url);
		// The key is spelled tittle, and inItData reads the same spelling, so both must change
		// together.
		intent.putExtra("tittle", title);
		mactivity.startActivity(intent);
	}

	@Override
	public void inItView() {
		baseWebView = (BaseWebView) findViewById(R.id.webview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web view's history and leaves the screen only when there is
		// none left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (baseWebView.canGoBack()) {
				baseWebView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void inItData() {
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("tittle");
		mTitleBar.setTitle(title);
		// Extra headers are sent only when the map holds entries.
		if (header.size() > 0) {
			baseWebView.loadUrl(url, header);
		} else {
			baseWebView.loadUrl(url);
		}
		ShowContentView();
	}

	@Override
	public void Click(View v) {
	}

}
