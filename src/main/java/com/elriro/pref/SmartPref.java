/*
 * Same static SPUtils wrapper as DataPref but bound to its own preference file, so key names that
 * appear in both classes never share values. It adds string-set storage and key removal, and its
 * key names are public so callers pass them in rather than using raw strings.
 */
package com.elriro.pref;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.util.Set;

public class SmartPref {
    private static final String PREF_NAME = "smart_pref";

    public static final String PREF_MY_DECISION_LIST = "PREF_MY_DECISION_LIST";
    public static final String PREF_BUILT_IN_DECISION_LIST = "PREF_BUILT_IN_DECISION_LIST";
    public static final String PREF_MAIN_DECISION = "PREF_MAIN_DECISION";
    public static final String MY_DECISION_LIST = "MY_DECISION_LIST";

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void remove(final String key) {
        getSPUtils().remove(key, true);
    }

    public static void put(final String key, final Set<String> value) {
        getSPUtils().put(key, value, true);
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

    /**
     * Stored as the String form of the double, e.g. 2.5 becomes "2.5", which getDouble parses
     * back.
     */
    public static void putDouble(final String key, final double value) {
        getSPUtils().put(key, String.valueOf(value), true);
    }

    /**
     * Falls back to "0", i.e. 0.0, when the key is absent; non-numeric text throws
     * NumberFormatException.
     */
    public static double getDouble(final String key) {
        return Double.parseDouble(getSPUtils().getString(key, "0"));
    }
}
