/*
 * Stores and reads app settings in one private SharedPreferences file, through a single shared
 * instance made on first use. It offers single string and string-set writes, batch string writes
 * and removals, single reads and a read of everything. Each write opens an editor, applies its
 * changes and commits at once. Each method does nothing, or returns null, when the preferences
 * handle is null.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 功能：APP相关配置信息保存、读取
 */
public class AppConfig {

    private  final static String APP_CONFIG  = "pref_goldtrading";

    /**
     * Set by the first getInstance call and then reused, so only the first Context passed in picks
     * the preferences file.
     */
    private static AppConfig instance;

    private SharedPreferences appPref;

    public static AppConfig getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppConfig(ctx);
        }
        return instance;
    }


    private AppConfig(Context ctx) {
        appPref = ctx.getSharedPreferences(APP_CONFIG,Context.MODE_PRIVATE);

    }
    /**
     * 设置属性值
     */
    public void setConfigItem(String key, String value) {
        if (appPref != null) {
            SharedPreferences.Editor editor = appPref.edit();
            editor.putString(key, value);
            // commit() writes synchronously and blocks the calling thread until the value is
            // stored; its success result is ignored.
            editor.commit();
        }
    }

    /**
     * 设置属性值
     */
    public void setConfigItem(String key, Set<String> values) {
        if (appPref != null) {
            SharedPreferences.Editor editor = appPref.edit();
            editor.putStringSet(key, values);
            editor.commit();
        }
    }
    /**
     * 获取属性值
     */
    public String getConfigValue(String key) {

        if (appPref != null) {
            // Returns null when the key is absent, so callers must handle a missing setting.
            return appPref.getString(key, null);
        }
        return null;
    }

    /**
     * 获取属性值
     */
    public Set<String> getSetConfigValue(String key) {

        if (appPref != null) {
            return appPref.getStringSet(key, null);
        }
        return null;
    }

    /**
     * 批量删除属性值
     */
    public void removeConfigItems(String... keys) {

        if (appPref != null) {

            SharedPreferences.Editor editor = appPref.edit();

            // All removals share one editor and one commit, so they are written together; an empty
            // keys array commits with no changes.
            for (String key : keys) {

                editor.remove(key);
            }
            editor.commit();
        }
    }

    /***
     * 批量储存属性值
     */
    public void setConfigItems(Map<String, String> items) {

        if (appPref != null) {
            SharedPreferences.Editor editor = appPref.edit();
            // Each entry is put into the same editor and written by a single commit after the
            // loop.
            for (String key : items.keySet()) {
                editor.putString(key, items.get(key));
            }
            editor.commit();
        }

    }

    /***
     * 获取所有缓存值
     */
    public Map<String, ?> getAllConfigItems(){

        if (appPref != null){

            return appPref.getAll();
        }
        return null;
    }


}
