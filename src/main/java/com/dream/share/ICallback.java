package com.dream.share;

import cn.sharesdk.framework.PlatformDb;

/**
 * 授权，回调接口 
 * 
 * @param <T>
 */
public interface ICallback<T> {
  /**
   * 授权成功，返回平台用户信息
   * 
   * @param userInfo
   */
  public void onSucceed(PlatformDb userInfo);

  /**
   * 网络数据回调
   * 
   * @param obj
   */
  public void onSucceed(T obj);

  /**
   * Receives a message when authorization or the data request fails.
   */
  public void onFail(String msg);
}
