/*
 * Two-level cache of JSON responses keyed by URL: a persistent store reached through ShpfUtil,
 * with the shared HttpMemoryCache in front of it. Writes go to both levels. Reads try memory first
 * and, on a miss, load the entry from the store and copy it back into memory.
 */
package com.mivavel.http.cache;

import com.dream.util.ShpfUtil;

public class HttpCache implements I_HttpCache {

	private HttpMemoryCache cache;

	private KCacheConfig config;

	private static HttpCache instance;

	private HttpCache(HttpMemoryCache cache) {
		this.cache = cache;
		config = new KCacheConfig();
	}

	/**
	 * Singleton: only the first call's cache is used, and later arguments are ignored.
	 */
	public synchronized static HttpCache create(HttpMemoryCache cache) {
		if (instance == null) {
			instance = new HttpCache(cache);
		}
		return instance;
	}

	public static HttpCache create() {
		return create(HttpMemoryCache.create());
	}

	@Override
	public void add(String url, String json) {

		long currentTime = System.currentTimeMillis();
		CacheBean dataInDb = getCacheBean(url);

		if (dataInDb != null) {
			// An unexpired stored entry is kept and the new json is dropped; e.g. overdueTime
			// 10000 at current time 9000 leaves 1000 ms, so the method returns early.
			if ((dataInDb.overdueTime - currentTime) <= 0) {
				dataInDb.json = json;
				dataInDb.overdueTime = config.getEffectiveTime() + currentTime;
				ShpfUtil.setObject(url, dataInDb);
				cache.add(dataInDb);
			} else {
				return;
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
		if (res == null) {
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
