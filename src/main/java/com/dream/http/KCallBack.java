package com.dream.http;

/**
 * Subclasses only supply onkSuccess and onkCache. Loading, failure and progress default to doing
 * nothing; a reply that cannot be parsed is handed to onFailure.
 */
public abstract class KCallBack<T> implements HttpCallBack<T> {

	public void onLoading(long count, long current) {
		
	}

	public void onFailure(String strMsg) {
		
	}

	public abstract void onkSuccess(T result);
	
	public abstract void onkCache(T result);

	public void onParseException(String strMsg) {
		onFailure(strMsg);
	}

	public boolean IsProgress() {
		return false;
	}

	/**
	 * Exceptions from onkSuccess are printed here and never reach the caller.
	 */
	public void onSuccess(T result) {
		try {
			onkSuccess(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCache(T result) {
			try {
				onkCache(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
