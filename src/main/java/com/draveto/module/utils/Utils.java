/*
 * Screen width in pixels, from the context's display metrics.
 */
package com.draveto.module.utils;

import android.content.Context;

public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
