/*
 * Keeps app settings as key-value pairs in one private SharedPreferences file, reached through a
 * lazily created shared instance. Each setter opens an editor, writes one entry or a batch, and
 * commits synchronously, while each getter reads back with a fixed default. Every method first
 * checks that the preferences object exists; if it does not, setters do nothing and getters return
 * that same default.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

/**
 * Class Description: 该类使用简单的key-value方式，实现了APP基本配置功能，如：配置项设置，获取指定配置项值及获取全部配置项信息等。
 */
public class AppConfig {
	private static final String APP_CONFIG = "pref_goldtrading";
	private static AppConfig instance;
	private SharedPreferences appPref;
	
	/**
	 * The instance is created on the first call only. Later calls ignore their context, so the
	 * file stays bound to whichever context came first.
	 */
	public static AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	private AppConfig(Context context) {
		appPref = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * 功能描述：设置配置项值
	 * @param key
	 * @param value
	 */
	public void setConfigItem(String key, String value) {
		if (appPref != null) {
			Editor editor = appPref.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	/**
	 * 功能描述：设置配置项值
	 * @param key
	 * @param value
	 */
	public void setConfigItem(String key, long value) {
		if (appPref != null) {
			Editor editor = appPref.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}
	/**
	 * 功能描述：设置配置项值
	 * @param key
	 * @param value int
	 */
	public void setConfigItem(String key, int value) {
		if (appPref != null) {
			Editor editor = appPref.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}
	
	public void setConfigItem(String key,Set<String> value) {
		if (appPref != null) {
			Editor editor = appPref.edit();
			editor.putStringSet(key, value);
			editor.commit();
		}
	}
	
	/**
	 * Returns 0 both for a missing key and for a stored 0, so callers cannot tell the two apart;
	 * getConfigIntValue behaves the same way.
	 */
	public long getConfigLongValue(String key) {
		if (appPref != null) {
			return appPref.getLong(key, 0);
		}
		return 0;
	}
	
	public int getConfigIntValue(String key) {
		if (appPref != null) {
			return appPref.getInt(key, 0);
		}
		return 0;
	}

	/**
	 * 功能描述：根据key值获取值
	 * @param key
	 * @return
	 */
	public String getConfigValue(String key) {
		// Returns null when the key is absent, so callers must check before using the value.
		if (appPref != null) {
			return appPref.getString(key, null);
		}
		return null;
	}
	
	public Set<String> getSetConfigValue(String key) {
		if (appPref != null) {
			return appPref.getStringSet(key, null);
		}
		return null;
	}
	
	/**
	 * 功能描述：根据key值删除指定的项
	 * @param keys
	 */
	public void removeConfigItems(String... keys) {
		// All removals go through one editor and one commit; called with no keys, the commit
		// writes nothing new.
		if (appPref != null) {
			Editor editor = appPref.edit();
			for (String key : keys) {
				editor.remove(key);
			}
			editor.commit();
		}
	}

	/**
	 * 功能描述：设置配置项值
	 * @param items
	 */
	public void setConfigItems(Map<String, String> items) {
		// items must not be null. Every entry is written as a string in a single commit, so a key
		// already stored with another type ends up holding a string.
		if (appPref != null) {
			Editor editor = appPref.edit();
			for (String key : items.keySet()) {
				editor.putString(key, items.get(key));
			}
			editor.commit();
		}
	}

	/**
	 * 功能描述：返回所有的配置项信息
	 * @return
	 */
	public Map<String, ?> getAllConfigItems() {
		if (appPref != null) {
			return appPref.getAll();
		}
		return null;
	}

}
