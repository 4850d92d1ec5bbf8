/*
 * Static helpers that write primitive and String values into the SharedPreferences file named by
 * PREF_NAME through SPUtils, each write passing true as SPUtils' commit flag. SharedPreferences
 * has no double type, so doubles round-trip as text through putDouble and getDouble.
 */
package com.elriro.pref;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class DataPref {
    private static final String PREF_NAME = "decision_data_pref";

    private static final String PREF_MY_DECISION_LIST = "PREF_MY_DECISION_LIST";
    private static final String PREF_BUILT_IN_DECISION_LIST = "PREF_BUILT_IN_DECISION_LIST";
    private static final String PREF_MAIN_DECISION = "PREF_MAIN_DECISION";

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(final String key, final long value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final String value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final int value) {
        getSPUtils().put(key, value, true);
    }

    public static void put(final String key, final boolean value) {
        getSPUtils().put(key, value, true);
    }

    public static void putDouble(final String key, final double value) {
        getSPUtils().put(key, String.valueOf(value), true);
    }

    /**
     * A missing key yields the default "0", so 0.0; a stored value that is not a number makes
     * parseDouble throw NumberFormatException.
     */
    public static double getDouble(final String key) {
        return Double.parseDouble(getSPUtils().getString(key, "0"));
    }
}
