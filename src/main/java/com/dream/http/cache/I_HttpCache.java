package com.dream.http.cache;

/**
 * HTTP 缓存接口，{@link HttpMemoryCache}，{@link HttpCache}都实现了该接口
 * <br>
 */
public interface I_HttpCache {

  /**
   * 添加一个网络缓存
   * 
   * @param url
   * @param value
   */
  public abstract void add(String url, String value);

  /**
   * 通过一个URL得到一个缓存值
   */
  public abstract String get(String url);
}
