/*
 * Stores history-record values as key/value pairs, with the same lazy setup, accessor names and
 * defaults as DefaultPreferences. Each method checks the static field and calls init first when it
 * is null, so any method may be the first one used once the application context exists. Writes are
 * queued with apply(), so a read right after a put already sees the new value.
 */
package com.fm.common.commonutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.fm.common.baseapp.BaseApplication;

import java.util.Set;

/**
 * 历史记录配置文件
 */
public class HistoryRecordPreferences {
    /**
     * Backed by its own private file "historical_record", apart from DefaultPreferences, so the two
     * clear methods never touch each other's keys.
     */
    private static SharedPreferences preferences;

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it; a second call finds the field
     * set and returns.
     */
    public static void init() {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("historical_record", Context.MODE_PRIVATE);
        }
    }

    public static void putInt(String key, int value) {
        if (preferences == null) {
            init();
        }
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        if (preferences == null) {
            init();
        }
        // Missing keys read as 0 here, as 0L in getLong and as 0.0F in getFloat.
        return preferences.getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        if (preferences == null) {
            init();
        }
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        if (preferences == null) {
            init();
        }
        return preferences.getLong(key, 0L);
    }

    public static void putFloat(String key, float value) {
        if (preferences == null) {
            init();
        }
        preferences.edit().putFloat(key, value).apply();
    }

    public static Float getFloat(String key) {
        if (preferences == null) {
            init();
        }
        return preferences.getFloat(key, 0.0F);
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences == null) {
            init();
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 存入字符串类集合
     */
    public static void putStringSet(String key, Set<String> value) {
        if (preferences == null) {
            init();
        }
        // SharedPreferences does not guarantee consistent data if a set passed here, or one
        // returned by getStringSet, is modified afterwards.
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * 获取字符串类集合
     */
    public static Set<String> getStringSet(String key) {
        if (preferences == null) {
            init();
        }
        // An absent key gives null, so callers must null-check before iterating.
        return preferences.getStringSet(key, null);
    }

    public static Boolean getBoolean(String key) {
        if (preferences == null) {
            init();
        }
        // Returns a boxed Boolean that is false when the key is missing.
        return preferences.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        if (preferences == null) {
            init();
        }
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        if (preferences == null) {
            init();
        }
        return preferences.getString(key, "");
    }

    public static String getStringOrDefault(String key, String defValue) {
        if (preferences == null) {
            init();
        }
        return preferences.getString(key, defValue);
    }

    public static void remove(String key) {
        if (preferences == null) {
            init();
        }
        preferences.edit().remove(key).apply();
    }

    /**
     * 清空所有保存的信息
     */
    @SuppressLint("CommitPrefEdits")
    public static void clear() {
        if (preferences == null) {
            init();
        }
        // Removes every history key at once; use remove for a single entry.
        preferences.edit().clear().apply();
    }
}
