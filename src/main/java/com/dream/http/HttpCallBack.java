package com.dream.http;

/**
 * 请求回调
 */
public interface HttpCallBack<T> {
	/**
	 * 是否显示进度
	 */
	public boolean IsProgress();

	/**
	 * 成功时回调
	 */
	public void onSuccess(T result);
	/**
	 * 解析出错
	 */
	public void onParseException(String strMsg);

	/**
	 * 缓存回调
	 * 
	 * @param result
	 */
	public void onCache(T result);

	/**
	 * 请求失败回调
	 */
	public void onFailure(String strMsg);

	/**
	 * 加载中
	 * 
	 * @param count
	 *            总条
	 * @param current
	 *            当前条
	 */
	public void onLoading(long count, long current);

}
