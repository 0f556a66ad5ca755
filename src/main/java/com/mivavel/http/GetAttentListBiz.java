/*
 * Fetches one page of the followed list, twenty rows per page. The list is filtered by mark type,
 * mark name and type, and keyed by the last refresh time. Parameters go into the KParams instance
 * given at construction, which every request reuses. Results are unwrapped to their data field
 * before they reach the listener, and each callback is skipped when the listener is null.
 */
package com.mivavel.http;

import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LogUtil;
import com.mivavel.entity.ShareProduct;
import com.mivavel.entity.SharedProductResult;
import com.mivavel.ui.main.UrlKey;

/** 
  * 获取关注列表数据
  */
public class GetAttentListBiz {

	private KHttp mKHttp;

	private KParams mKparams;

	private GetAttentListener mListener;

	public GetAttentListBiz(KHttp mKHttp, KParams mKparams,
			GetAttentListener mListener) {
		this.mKHttp = mKHttp;
		this.mKparams = mKparams;
		this.mListener = mListener;
	}

	/**
	 * All filter values are passed through as strings without checks; only rows is fixed.
	 */
	public void request(String lastRefreshTime, String markType,
			String markName, String type, int page) {

		mKparams.put("lastRefreshTime", lastRefreshTime);
		mKparams.put("markType", markType);
		mKparams.put("markName", markName);
		mKparams.put("type", type);
		mKparams.put("page", page);
		mKparams.put("rows", 20);
		// This is the same-package HttpCallBack, so onParseException has to be implemented. Parse
		// errors are ignored here.
		mKHttp.urlGet(UrlKey.Get_Attent_List, mKparams, SharedProductResult.class,
				new HttpCallBack<SharedProductResult>() {
					@Override
					public void onParseException(String strMsg) {

					}

					@Override
					public boolean IsProgress() {
						return false;
					}

					@Override
					public void onLoading(long count, long current) {
						if (mListener != null)
							mListener.onLoading(count, current);
					}

					@Override
					public void onSuccess(SharedProductResult result) {
						// The full result is logged before it is forwarded.
						LogUtil.i("linwb", "result == " + result);
						if (mListener != null)
							mListener.onSuccess(result.data);
					}
					
					// Unlike the comment-list request, cached data goes to the listener's onCache,
					// so callers can tell it from a fresh reply.
					@Override
					public void onCache(SharedProductResult result) {
						if (mListener != null)
							mListener.onCache(result.data);
					}

					@Override
					public void onFailure(String strMsg) {
						if (mListener != null)
							mListener.onFailure(strMsg);
					}
				});
	}

	public interface GetAttentListener {
		/**
		 * 异步请求成功
		 * 
		 * @param result
		 */
		void onSuccess(ShareProduct result);

		/**
		 * 缓存请求
		 * 
		 * @param result
		 */
		void onCache(ShareProduct result);

		/**
		 * 异步请求失败
		 * 
		 * @param strMsg
		 */
		void onFailure(String strMsg);

		/**
		 * 异步加载中
		 * 
		 * @param count
		 * @param current
		 */
		void onLoading(long count, long current);

	}

}
