/*
 * Asset helpers: one checks whether a path can be opened, the other reads a whole asset as UTF-8
 * text.
 */
package com.draveto.module.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean isAssetExists(Context context, String path) {
        try {
            // Opening and closing at once tests existence; any IOException counts as absent.
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readAssetsTextFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4096-byte chunks until -1; a 10000-byte asset takes three reads.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // On failure the result is an empty string, which looks the same as an empty file.
            return "";
        }
    }
}
