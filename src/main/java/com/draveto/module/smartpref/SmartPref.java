/*
 * Reads a boolean from the private preferences file "smartapp_pref", giving defValue when the key
 * is absent.
 */
package com.draveto.module.smartpref;

import android.content.Context;

public class SmartPref {
    private static final String PREF_NAME = "smartapp_pref";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
