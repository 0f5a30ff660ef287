package com.lorlelin.metaltrading.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory cache of objects by key; it is empty again after the app restarts.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> cache = new HashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * The object stored under key, or null.
     */
    public synchronized Object get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
