/*
 * Two-level cache for json keyed by url. add writes a CacheBean through ShpfUtil under the url and
 * mirrors it into the HttpMemoryCache; get reads memory first, falls back to the ShpfUtil copy,
 * and refills memory on a hit. Its KCacheConfig is its own, separate from the memory cache's.
 */
package com.dream.http.cache;

import com.dream.util.ShpfUtil;

/**
 * 缓存类
 * <p> 该缓存通过 {@link ShpfUtil} 持久化 json 数据，同时写入 {@link HttpMemoryCache} 内存缓存。</p>
 * <br>
 */
public class HttpCache implements I_HttpCache {
  /**
   * The first create call fixes the instance; later calls return it and ignore their argument.
   */
  private static HttpCache instance;
  private HttpMemoryCache cache;
  private KCacheConfig    config;
  private HttpCache(HttpMemoryCache cache) {
    this.cache = cache;
    config = new KCacheConfig();
  }
  /**创建一个缓存实例（单例），使用传入的内存缓存 */
  public static synchronized HttpCache create(HttpMemoryCache cache) {
    if (instance == null) {
      instance = new HttpCache(cache);
    }
    return instance;
  }
  /**创建一个缓存实例，HttpMemoryCache对象将创建一个默认实例*/
  public static HttpCache create(){
    return create(HttpMemoryCache.create());
  }
  /**
   * 添加一条数据，该方法已经做了约束：
   * <br>已存在且未过期的数据不会被覆写，过期后才重新写入
   *  */
  @Override
  public void add(String url, String json) {
    long currentTime = System.currentTimeMillis();
    CacheBean dataInDb = getCacheBean(url);
    if (dataInDb != null) {
      // 如果在有效的时间内，则不需要更新数据
      if (dataInDb.overdueTime - currentTime <= 0) {
        dataInDb.json = json;
        dataInDb.overdueTime = config.getEffectiveTime() + currentTime;
        ShpfUtil.setObject(url, dataInDb);
         cache.add(dataInDb);
      }
    } else {
      CacheBean data = new CacheBean();
      data.effectiveTime = config.getEffectiveTime();
      data.url = url;
      data.json = json;
      data.overdueTime = data.effectiveTime + currentTime;
      ShpfUtil.setObject(url, data);
      cache.add(data);
    }
  }

  @Override
  public String get(String url) {
    String res = cache.get(url);
    if(res==null){
      // Expiry is not checked on this path, so a stored entry's json is returned even after
      // overdueTime.
      CacheBean data = getCacheBean(url);
      if (data != null) {
        res = data.json;
        cache.add(data);
      }
    }
    return res;
  }

  private CacheBean getCacheBean(String url) {
    return (CacheBean) ShpfUtil.getObject(url);
  }

}
