/*
 * Posts a click with its source and type to the PRAISE_ATTENT url and forwards the outcome to a
 * GetAttentListener. The caller supplies the KHttp and KParams, and they are reused on every call.
 */
package com.mivavel.http;

import com.mivavel.ui.main.UrlKey;

public class PraiseAttentBiz {
	private com.dream.http.KHttp mKHttp;
	private com.dream.http.KParams mKparams;
	private GetAttentListener mListener;

	public PraiseAttentBiz(com.dream.http.KHttp kHttp, com.dream.http.KParams kparams, GetAttentListener l) {
		this.mKHttp = kHttp;
		this.mKparams = kparams;
		this.mListener = l;
	}

	public void praiseAttent(int clickSource, int clickType) {
		// The shared params object is cleared first so values from an earlier call are not sent
		// again.
		mKparams.Clear();
		mKparams.put("clickSource", clickSource);
		mKparams.put("clickType", clickType);
		// The listener's onSuccess receives no data, so the object passed back by the request is
		// dropped.
		mKHttp.urlPost(UrlKey.PRAISE_ATTENT, mKparams, null, new com.dream.http.HttpCallBack() {
			@Override
			public boolean IsProgress() {
				return false;
			}

			@Override
			public void onSuccess(Object t) {
				if (mListener != null) {
					mListener.onSuccess();
				}
			}

			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onFailure(String strMsg) {
				if (mListener != null) {
					mListener.onFailure(strMsg);
				}
			}
			
			// Cached responses are ignored, so the listener hears only about the network result.
			@Override
			public void onCache(Object t) {
				
			}
		});
	}

	/**
	 * onLoading and onCache are declared here but are never called by this class.
	 */
	public interface GetAttentListener {
		public void onSuccess();

		public void onFailure(String strMsg);

		public void onLoading(long count, long current);

		public void onCache();
	}
}
