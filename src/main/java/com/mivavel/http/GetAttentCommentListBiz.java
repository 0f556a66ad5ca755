/*
 * Fetches one page of comments on a shared product, five rows per page, and relays each outcome to
 * a listener. request puts the id and paging into the KParams instance given at construction,
 * which every call reuses. It then issues a GET through KHttp and forwards only the data field of
 * each result. A null listener turns every callback into a no-op.
 */
package com.mivavel.http;

import com.dream.http.HttpCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.mivavel.entity.ShareCommentData;
import com.mivavel.entity.ShareCommentResult;
import com.mivavel.ui.main.UrlKey;

/** 
  * 获取分享商品的评论列表数据
  */
public class GetAttentCommentListBiz {

	private KHttp mKHttp;

	private KParams mKparams;

	private GetAttentCommentListener mListener;

	public GetAttentCommentListBiz(KHttp mKHttp, KParams mKparams,
			GetAttentCommentListener mListener) {
		this.mKHttp = mKHttp;
		this.mKparams = mKparams;
		this.mListener = mListener;
	}

	/**
	 * The page is sent as given, while the page size is fixed at 5.
	 */
	public void request( int shareProductId,int page) {
		mKparams.put("shareProductId", shareProductId);
		mKparams.put("page", page);
		mKparams.put("rows", 5);
		mKHttp.urlGet(UrlKey.GET_ATTENT_COMMENTS, mKparams, ShareCommentResult.class,
				new HttpCallBack<ShareCommentResult>() {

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
					public void onSuccess(ShareCommentResult result) {
						if (mListener != null)
							mListener.onSuccess(result.data);
					}
					
					// A cached result goes to the listener's onSuccess, so this class never calls
					// the listener's onCache.
					@Override
					public void onCache(ShareCommentResult result) {
						if (mListener != null)
							mListener.onSuccess(result.data);
					}

					@Override
					public void onFailure(String strMsg) {
						if (mListener != null)
							mListener.onFailure(strMsg);
					}
				});
	}

	public interface GetAttentCommentListener {
		/**
		 * 异步请求成功
		 * 
		 * @param result
		 */
		void onSuccess(ShareCommentData result);

		/**
		 * 缓存请求
		 * 
		 * @param result
		 */
		void onCache(ShareCommentData result);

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
