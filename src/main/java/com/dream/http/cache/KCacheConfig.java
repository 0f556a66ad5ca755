/*
 * The freshness period is 5 * 60 * 1000 ms, five minutes, and has no setter.
 */
package com.dream.http.cache;

/**
 * How long a cached reply stays fresh, in milliseconds.
 */
public class KCacheConfig {
	private long effectiveTime = 5 * 60 * 1000;

	public long getEffectiveTime() {
		return effectiveTime;
	}
}
