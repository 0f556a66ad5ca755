/*
 * Shows the privacy terms page in an embedded WebView that loads UrlKey.PrivacyUrl with JavaScript
 * on and caching off, keeping followed links inside the view. A reload control shows loading and
 * hides the empty view. After a two-second delay it makes the WebView visible again and reloads
 * it.
 */
package com.mivavel.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dream.base.BaseActivity;
import com.mivavel.R;
import com.mivavel.ui.main.UrlKey;

public class PrivacyActivity extends BaseActivity {
    private WebView webView = null;
    private String url = UrlKey.ShakeUrl;
    private View emptyview;
    private View tv_reload;

    private LinearLayout title_main_rl;


    @Override
    public int getLayoutId() {
        return R.layout.shake_webview;
    }

    @Override
    public void inItView() {
        mTitleBar.setTitle("隐私条款");
        ShowContentView();
        webView = (WebView) findViewById(R.id.shake_WebView);
        emptyview = findViewById(R.id.emptyview);

    }



    @Override
    public void inItData() {
        // The reload is posted on emptyview with a 2 × 1000 = 2000 ms delay, and the WebView is
        // made visible before the reload so it shows again even if it had been hidden.
        findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                emptyview.setVisibility(View.GONE);
                emptyview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        webView.reload();
                    }
                }, 2 * 1000);

            }
        });
        initWebView();
    }

    @Override
    public void Click(View v) {

    }

    private void initWebView() {

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    view.loadUrl(url);
                    return true;
                }

            });
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webView.getSettings();
            // LOAD_NO_CACHE makes each load fetch from the network rather than use any cached
            // copy.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLoadWithOverviewMode(true);

            webView.setDrawingCacheEnabled(true);

            webView.loadUrl(UrlKey.PrivacyUrl);

    }
}
