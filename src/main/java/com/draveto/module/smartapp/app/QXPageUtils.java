/*
 * Opens the default-style settings screen with an explicit intent from the given activity.
 */
package com.draveto.module.smartapp.app;

import android.app.Activity;
import android.content.Intent;

import com.draveto.module.smartapp.style.defaultstyle.SettingsActivity;

public class QXPageUtils {

    public static void gotoSettingsPage(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
