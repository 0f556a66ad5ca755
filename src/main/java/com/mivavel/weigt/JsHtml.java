/*
 * Exposes methods that page JavaScript can call through the WebView bridge. Only webviewShow
 * forwards to the IJsHtml callback. The other methods have empty bodies, and showToast ignores its
 * arguments and always returns true.
 */
package com.mivavel.weigt;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsHtml {
	private WebView webView;
	private IJsHtml iJsHtml;

	public JsHtml(IJsHtml iJsHtml) {
		this.iJsHtml = iJsHtml;
	}

	@JavascriptInterface
	public void shareTask(){

	}
	@JavascriptInterface
	public void beginShake(){

	}

	@JavascriptInterface
	public void backHomepage(){

	}
	@JavascriptInterface
	public void webviewShow(){

		iJsHtml.webviewShow();

	}

	@JavascriptInterface
	public boolean showToast(int style,String content){
		return true;
	}
	public interface IJsHtml{
		public void webviewShow();
		public void showToast();
		public void beginShake();
		public void backHomepage();


	}
}
