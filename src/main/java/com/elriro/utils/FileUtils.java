/*
 * Forwards to the module's asset reader, taking the file name before the context.
 */
package com.elriro.utils;

import android.content.Context;

public class FileUtils {

    public static String readFileFromAssets(String fileName, Context context) {
        return com.draveto.module.utils.FileUtils.readAssetsTextFile(context, fileName);
    }
}
