/*
 * Holds per-client settings that requests and downloads read, such as timeouts, common headers,
 * the cache switch and store, and the download target.
 */
package com.dream.http;

import com.dream.http.cache.I_HttpCache;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

/**
 * Settings of one KHttp: timeouts, headers sent with every request, caching and the download
 * target.
 */
public class HttpConfig {
	/**
	 * Milliseconds; SimpleDownloader uses it for both the connect and the read timeout.
	 */
	public int timeOut = 15000;
	public SSLSocketFactory sslSocketFactory;
	public File savePath;
	/**
	 * A concurrent map, so headers can be added while requests on other threads read it.
	 */
	private Map<String, String> header = new ConcurrentHashMap<String, String>();
	/**
	 * True by default.
	 */
	private boolean useCache = true;
	private I_HttpCache cacher;

	public Map<String, String> getHeader() {
		return header;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public I_HttpCache getCacher() {
		return cacher;
	}

	public void setCacher(I_HttpCache cacher) {
		this.cacher = cacher;
	}
}
