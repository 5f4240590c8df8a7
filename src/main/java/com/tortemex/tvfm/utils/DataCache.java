/*
 * Keeps key-value data in a process-wide map, with an optional copy serialized to a private file
 * named by the key on API 19 and above. get checks memory first, then the file, and remove clears
 * both. ensureInitialized lazily creates the map before every access, and clear drops only the
 * memory map, so persisted files survive it.
 */
package com.tortemex.tvfm.utils;

import android.content.Context;
import android.os.Build;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 数据缓存持久化
 */

public class DataCache {

    private static volatile HashMap<String, Object> cache;

    public static void put(String key, Object data) {
        ensureInitialized();
        cache.put(key, data);
    }

    public static <T extends Object & Serializable> void putPersistent(Context context, String key, T data) {
        ensureInitialized();
        cache.put(key, data);
        // Below API 19 the value lives only in memory and is lost with the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ObjectFileStore.writeObjectFile(context, key, data);
        }
    }

    public static Object get(Context context, String key, boolean needDelAftRead) {
        ensureInitialized();
        if (cache.containsKey(key)) {
            Object object = cache.get(key);
            // A delete-after-read drops the memory copy and the file too.
            if (needDelAftRead) remove(context, key);
            return object;
        } else {
            Object object = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    object = ObjectFileStore.readObjectFile(context, key, needDelAftRead);
                }
                // A file hit is cached in memory unless it was read for deletion, so later reads
                // skip the file.
                if (object != null && !needDelAftRead) {
                    cache.put(key, object);
                }
                return object;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    public static void remove(Context context, String key) {
        ensureInitialized();
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
        try {
            // Reading with the delete flag removes the file, but only after it deserializes; a
            // missing file just yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 读取时删除文件
                ObjectFileStore.readObjectFile(context, key, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        cache = null;
        ensureInitialized();
    }

    private static void ensureInitialized() {
        if (cache == null) {
            synchronized (DataCache.class) {
                if (cache == null) {
                    cache = new HashMap<>();
                }
            }
        }
    }
}
