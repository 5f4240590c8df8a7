/*
 * Reads an asset or any stream into a single string and returns what was read, or "" for an asset
 * that cannot be opened, instead of throwing.
 */
package com.fm.common.image;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {


    public static String readAssetFile(Context context, String name) {
        InputStream input;
        try {
            AssetManager assetManager = context.getAssets();
            input = assetManager.open(name);
            return readStream(input);
        } catch (Exception e) {
            return "";
        }
    }

    public static String readStream(InputStream input) {
        StringBuilder builder = new StringBuilder();

        try {
            // Bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them:
                // "a\nb" becomes "ab".
                builder.append(line);
            }
            input.close();
        } catch (IOException e) {
        }
        return builder.toString();
    }
}
