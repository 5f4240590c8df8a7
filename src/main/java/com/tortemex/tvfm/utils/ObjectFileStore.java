/*
 * Serializes objects to app-private files named by a key and reads them back, optionally deleting
 * the file after a successful read.
 */
package com.tortemex.tvfm.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileStore {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Object readObjectFile(Context context, String cacheKey, boolean needDelAftRead) {
        Object obj = null;

        // A missing file throws FileNotFoundException, an IOException, so absent keys, like
        // corrupt data, return null.
        try (FileInputStream fis = context.openFileInput(cacheKey);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            obj = ois.readObject();
            if (needDelAftRead) {
                // Deletion follows readObject, so a file that fails to deserialize is kept.
                context.deleteFile(cacheKey);
            }
        } catch (ClassNotFoundException ce) {
            // 读取失败时返回 null
            return null;
        } catch (IOException io) {
            // 读取失败时返回 null
            return null;
        }
        return obj;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void writeObjectFile(Context context, String cacheKey, Object obj) {
        // A null value writes nothing, leaving any earlier file for this key in place.
        if (null == obj) {
            return;
        }
        try {
            try (
                    FileOutputStream os = context.openFileOutput(cacheKey, Context.MODE_PRIVATE);
                    ObjectOutputStream oos = new ObjectOutputStream(os);
            ) {
                oos.writeObject(obj);
            }
        } catch (IOException io) {
            // Write failures are only printed; callers get no signal.
            io.printStackTrace();
        }
    }
}
