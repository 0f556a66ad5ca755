/*
 * Evicts the least recently used entries once the total size passes maxSize.
 */
package com.dream.core;

import android.util.LruCache;

/**
 * Least-recently-used memory cache; sizeOf gives each entry's weight against maxSize.
 */
public class MemoryLruCache<K, V> extends LruCache<K, V> {

	public MemoryLruCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * The base size counts every entry as 1, so maxSize here is an entry count unless a subclass
	 * overrides this.
	 */
	@Override
	protected int sizeOf(K key, V value) {
		return super.sizeOf(key, value);
	}
}
