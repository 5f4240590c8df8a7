/*
 * Keeps key/value settings in the app's default SharedPreferences, reached through one static
 * field that is set up on first use. Every accessor calls init when the field is null, so callers
 * need not call init themselves, but BaseApplication.getAppContext() must already return a
 * context. Writes go through apply(), which updates memory at once and saves to disk in the
 * background. Reads return a fixed default for missing keys.
 */
package com.fm.common.commonutils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fm.common.baseapp.BaseApplication;

import java.util.Set;

/**
 * 配置文件,直接存储在app内部中
 */
public class DefaultPreferences {
    /**
     * Null until init runs; once set it is never reset, so later init calls do nothing.
     */
    private static SharedPreferences preferences;

    public static void init() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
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
        // A missing key reads as 0, the same as a stored 0, so callers cannot tell the two apart.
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
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * 获取字符串类集合
     */
    public static Set<String> getStringSet(String key) {
        if (preferences == null) {
            init();
        }
        // Returns null, not an empty set, when the key is absent.
        return preferences.getStringSet(key, null);
    }

    public static Boolean getBoolean(String key) {
        if (preferences == null) {
            init();
        }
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
        // A missing key gives the empty string; use getStringOrDefault to supply a different
        // fallback.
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
        // Wipes every key in the default preferences file, not only keys written through this
        // class.
        preferences.edit().clear().apply();
    }
}
