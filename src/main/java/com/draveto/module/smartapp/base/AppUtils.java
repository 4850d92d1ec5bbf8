/*
 * Reads the app's label, version code and version name for the running package from the package
 * manager.
 */
package com.draveto.module.smartapp.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Both version getters go through this lookup of the app's own package with no flags.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException an empty PackageInfo comes back instead of an exception, so
            // callers see version code 0 and a null version name.
            return new PackageInfo();
        }
    }
}
