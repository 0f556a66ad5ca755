/*
 * Shows a web page titled "送话费" for the logged-in user. The open id from the stored login replaces
 * a placeholder token in a fixed URL. Every link the page follows is loaded in the same WebView.
 * The content view is shown only after a page finishes loading.
 */
package com.mivavel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dream.base.BaseActivity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.R;

public class HongDongWebViewActivity extends BaseActivity {

    WebView mWebView;
    String HOST_URL = "http://203.0.113.10:11001/RedMovement/Index?myOpenId=OPEN_ID_PLACEHOLDER&isApp=1&appVersion=12";

    /**
     * Starts the activity from any Context using an explicit intent with no extras.
     */
    public static void launch(final Context context){
        Intent intent = new Intent();
        intent.setClass(context, HongDongWebViewActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hong_dong_web_view;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("送话费");
        WebView webView = (WebView) findViewById(R.id.huodong);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is reloaded in this WebView, and returning true stops the
                // default handling. A toast also shows each new URL.
                view.loadUrl(url);
                Toast.makeText(HongDongWebViewActivity.this,"test:"+url,Toast.LENGTH_LONG).show();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Until the first page finishes, the content view from BaseActivity stays hidden.
                // Each later page calls this again.
                ShowContentView();
            }
        });
        LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
        // The open id replaces OPEN_ID_PLACEHOLDER inside HOST_URL, so the rest of the query
        // string stays unchanged.
        webView.loadUrl(HOST_URL.replace("OPEN_ID_PLACEHOLDER", login.getOpenid()));
    }

    @Override
    public void inItData() {

    }

    @Override
    public void Click(View v) {

    }
}
