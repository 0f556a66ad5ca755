/*
 * In-memory LRU layer of the URL cache, keyed by the MD5 of the URL and sized in kilobytes of
 * stored JSON. It is a singleton whose config and size are fixed by the first create call.
 * HttpCache pushes entries into it through add(CacheBean).
 */
package com.mivavel.http.cache;

import com.dream.core.MemoryLruCache;
import com.dream.util.LipherUtils;

final class HttpMemoryCache implements com.dream.http.cache.I_HttpCache {

	/** 实现是采用内存作为LRU缓存采用Android专用的第三方解决方 */
	private MemoryLruCache<String, CacheBean> cache;

	private KCacheConfig config;

	private static HttpMemoryCache instance;

	private HttpMemoryCache(KCacheConfig config, int maxSize) {
		this.config = config;
		cache = new MemoryLruCache<String, CacheBean>(maxSize) {
			@Override
			protected int sizeOf(String key, CacheBean value) {
				super.sizeOf(key, value);
				// Entry size in whole KB, rounded up: 1500 bytes gives (1500+1023)/1024 = 2, so
				// maxSize is a KB budget too.
				return (value.json.getBytes().length + 1023) / 1024;
			}
		};
	}

	public static HttpMemoryCache create() {
		return create(new KCacheConfig());
	}

	public static HttpMemoryCache create(int maxSize) {
		return create(new KCacheConfig(), maxSize);
	}

	/**
	 * The budget is one sixteenth of the heap limit in KB; a 256 MB heap gives 262144 / 16 = 16384
	 * KB.
	 */
	public static HttpMemoryCache create(KCacheConfig config) {
		/** 可用最大运行内存 */
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		/** 设定缓存大小为最大运行内存的1/16 */
		return create(config, maxMemory / 16);
	}

	public synchronized static HttpMemoryCache create(KCacheConfig config, int maxSize) {
		if (instance == null) {
			instance = new HttpMemoryCache(config, maxSize);
		}
		return instance;
	}

	@Override
	public void add(String url, String json) {

		CacheBean data = cache.get(LipherUtils.md5(url));

		long currentTime = System.currentTimeMillis();
		if (data != null) {
			if ((data.overdueTime - currentTime) <= 0) {
				// 如果 过期 则更新缓存内容
			} else {
				// 如果没有过期，保留原有的数据
				return;
			}
		} else {
			data = new CacheBean();
		}

		data.effectiveTime = config.getEffectiveTime();
		data.url = url;
		data.json = json;

		cache.put(LipherUtils.md5(url), data);
	}

	public void add(CacheBean cacheBean) {
		// Keys on the hash of cacheBean.url, so the bean's url must be set; this is the same key
		// that get computes for that URL.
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

	public void setConfig(KCacheConfig config) {
		this.config = config;
	}

}
