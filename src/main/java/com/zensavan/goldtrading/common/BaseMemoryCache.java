/*
 * Keeps objects in memory under string keys in a concurrent map until they are removed or cleared.
 * Keys and values must be non-null, since ConcurrentHashMap rejects null.
 */
package com.zensavan.goldtrading.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseMemoryCache {

    private final Map<String, Object> softMap = new ConcurrentHashMap<String, Object>();

    public Object get(String key) {
        return softMap.get(key);
    }

    public boolean put(String key, Object bitmap) {
        softMap.put(key, bitmap);
        // Any earlier value under the same key is replaced, and true is returned every time.
        return true;
    }

    public Object remove(String key) {

        Object bmpRef = softMap.remove(key);
        return bmpRef == null ? null : bmpRef;
    }

    public Collection<String> keys() {
        synchronized (softMap){
            // Returns a copy of the keys, so callers can iterate it while other threads change the
            // cache.
            return new HashSet<String>(softMap.keySet());
        }
    }

    public void clear() {
        softMap.clear();
    }
}
