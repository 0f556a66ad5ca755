/*
 * Hosts the invite-friends page in a WebView. It builds the address from UrlKey.InviteUrl plus the
 * stored login's token and open id, loads it with JavaScript enabled, and exposes a js_Invite
 * bridge that can close the activity or start sharing through UIHelp. Links to other hosts are
 * handed to an outside app.
 */
package com.mivavel.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dream.base.BaseActivity;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.share.ShareSDKProvider;
import com.dream.util.ShpfUtil;
import com.mivavel.R;

public class InviteFriendsWebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Starts as the base invite address. inItData appends the credentials before initWebView loads
     * it.
     */
    private String url = UrlKey.InviteUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_webview;
    }

    @Override
    public void inItView() {
        webView = (WebView) findViewById(R.id.wv_itegral);
        mTitleBar.setVisibility(View.GONE);
        ShowContentView();
    }

    @Override
    public void inItData() {
        LoginWrapper login = (LoginWrapper) ShpfUtil.getObject("login");
        // Token and id are added only when a login with data is stored. Otherwise the bare
        // InviteUrl loads. They are joined with "&", so they extend a query string.
        if (null != login && login.getData() != null){
            url = url+"&token="+login.getData()+"&id="+login.getOpenid();
        }
        initWebView();
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on InviteUrl's host stay here, with the js_Invite bridge; others go
                // to an outside app.
                if (Uri.parse(UrlKey.InviteUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // An outside app is looked up by the URL alone. If none can handle it, the
                        // error is only logged and the page stays where it was.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // True is returned on both branches, so the WebView never loads a link on its own.
                // Every navigation goes through the host check.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置密码：
        webSettings.setSavePassword(false);
        //设置表单
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        //设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否允许脚本自动打开窗口，默认是false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许访问文件数据，默认true
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        // The bridge is registered before loadUrl, so the first page can already call js_Invite.
        webView.addJavascriptInterface(new JsInvite(), "js_Invite");
        webView.setDrawingCacheEnabled(true);
        webView.loadUrl(url);

    }

    class JsInvite {

        /**
         * 返回首页
         */
        @JavascriptInterface
        public void backHomepage() {
            InviteFriendsWebViewActivity.this.finish();
            return;
        }

        @JavascriptInterface
        public void sendWeixiSession() {
            // The share callbacks are empty, so the page gets no result back from the share.
            UIHelp.SharewinFx(0,InviteFriendsWebViewActivity.this,8,2,new ShareSDKProvider.ISendCallBack() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onStart() {
                }
                @Override
                public void onFail(String msg) {
                }
            });
        }

        /**
         *分享到微信朋友圈
         */
        @JavascriptInterface
        public void shareWeixiTimeline() {
            // This uses mactivity from BaseActivity instead of InviteFriendsWebViewActivity.this,
            // and calls ShareFx rather than SharewinFx.
            UIHelp.ShareFx(0,mactivity,8,2,new ShareSDKProvider.ISendCallBack() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onStart() {
                }
                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    @Override
    public void Click(View v) {

    }
}
