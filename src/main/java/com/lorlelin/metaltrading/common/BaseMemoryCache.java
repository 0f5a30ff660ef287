/*
 * Holds objects in memory under string keys in a concurrent map, keeping each value by direct
 * reference. get and remove return null for an absent key, put always reports true, and keys
 * returns a copied snapshot so callers can iterate while the cache changes.
 */
package com.lorlelin.metaltrading.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseMemoryCache {

	private final Map<String, Object> softMap = new ConcurrentHashMap<String, Object>();

	public Object get(String key) {
		Object result = null;
		Object reference = softMap.get(key);
		if (reference != null) {
			result = reference;
		}
		return result;
	}

	public boolean put(String key, Object value) {
		softMap.put(key, value);
		return true;
	}

	public Object remove(String key) {
		Object reference = softMap.remove(key);
		return reference == null ? null : reference;
	}

	public Collection<String> keys() {
		synchronized (softMap) {
			return new HashSet<String>(softMap.keySet());
		}
	}

	public void clear() {
		softMap.clear();
	}
}
