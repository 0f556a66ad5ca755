package com.mivavel.http.cache;

/** 网络数据的缓存管理器的功能接口 */
public interface I_HttpCache {

	/** 缓存数据 */
	void add(String url, String json);

	/** 获取数据 */
	String get(String url);
}
