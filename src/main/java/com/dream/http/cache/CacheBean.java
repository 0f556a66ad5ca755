/*
 * One cached body keyed by its url, with two time fields bounding its freshness.
 */
package com.dream.http.cache;

import java.io.Serializable;

/**
 * One cached reply: the request key, its body and when it stops being fresh.
 */
public class CacheBean implements Serializable {
	public String url;
	public String json;
	public long effectiveTime;
	public long overdueTime;
}
