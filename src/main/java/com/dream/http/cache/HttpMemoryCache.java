/*
 * In-memory LRU layer for url-keyed json, held as one process-wide instance. Entries live under
 * the MD5 of their url and are weighed in KB, so the budget passed to create is in KB too.
 * add(url, json) keeps an entry that is not yet due and otherwise writes the new json, while
 * add(CacheBean) always overwrites; HttpCache feeds it through the latter.
 */
package com.dream.http.cache;

import com.dream.core.MemoryLruCache;
import com.dream.util.LipherUtils;

/**
 * HTTP 内存缓存：[内部缓存类]
 * <p>用于HTTP请求数据的缓存，单例操作的内存缓存类</p>
 * <br>
 */
final class HttpMemoryCache implements I_HttpCache {
  private static HttpMemoryCache                            instance;
  private KCacheConfig                                      config;
  /** lru缓存*/
  private        MemoryLruCache<String, CacheBean> cache;
  private HttpMemoryCache(KCacheConfig config,int maxSize) {
    this.config = config;
    // 初始化 用户本地缓存
    cache = new MemoryLruCache<String, CacheBean>(maxSize) {
      @Override
      protected int sizeOf(String key, CacheBean value) {
        super.sizeOf(key, value);
        // Entries are weighed in KB of json in the default charset, rounded up, as maxSize is;
        // json must be non-null.
        return (value.json.getBytes().length + 1023) / 1024;
      }
    };
  }

  public static HttpMemoryCache create(){
    return create(new KCacheConfig());
  }
  public static HttpMemoryCache create(int maxSize){
    return create(new KCacheConfig(), maxSize);
  }
  /**
   * 创建一个Http缓存类,配置项{@link KCacheConfig};默认大小为最大可用内存(KB)的1/16
   */
  public static HttpMemoryCache create(KCacheConfig config) {
    // Example: a 256 MB heap limit gives 262144 KB, so the cache may hold 16384 KB of json.
    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    return create(config, maxMemory /16);
  }
  /**
   * 创建一个Http缓存类,配置项{@link KCacheConfig};缓存大小由参数指定
   */
  public synchronized static HttpMemoryCache create(KCacheConfig config,int cacheSize_KB) {
    // Only the first call builds the instance; later calls get it back with their config and size
    // ignored.
    if (instance == null) {
      instance = new HttpMemoryCache(config, cacheSize_KB);
    }
    return instance;
  }

  /**
   * 添加一条数据，该方法已经做了约束：
   * <br>已存在且未过期的数据不会被覆写
   *  */
  @Override
  public void add(String url, String json) {
    CacheBean data = cache.get(LipherUtils.md5(url));
    long currentTime = System.currentTimeMillis();
    if (data != null) {
      // 如果在有效的时间内，则不需要更新数据
      if (data.overdueTime - currentTime > 0) 
        return;
    } else
      data = new CacheBean();
    // Only effectiveTime, url and json are written; overdueTime stays as the bean had it.
    data.effectiveTime = config.getEffectiveTime();
    data.url = url;
    data.json = json;
    cache.put(LipherUtils.md5(url), data);
  }
  /** 存入一个CacheBean对象，以url的MD5作为键*/
  public void add(CacheBean cacheBean){
    cache.put(LipherUtils.md5(cacheBean.url), cacheBean);
  }
  @Override
  public String get(String url) {
    CacheBean data = cache.get(LipherUtils.md5(url));
    return data == null ? null : data.json;
  }

  public KCacheConfig getConfig() {
    return config;
  }

  /**
   * A new config affects only later add calls; stored entries keep their values.
   */
  public void setConfig(KCacheConfig config) {
    this.config = config;
  }
}
