/*
 * Static entry point for analytics. config stores the settings, and getInstance builds a new
 * object of refClass on each call and configures it with them. A flag records whether
 * first-activity setup ran; appTerminated clears it.
 */
package com.draveto.module.smartanalytics;

import android.app.Application;

import androidx.annotation.MainThread;

public class SmartAnalytics {
    private static AnalyticsConfig gAnalyticsConfig = new AnalyticsConfig();
    private static boolean gInitedInFirstActivity = false;

    /**
     * appCreated already calls getInstance with the current config, so config has to be set before
     * appCreated to take effect there.
     */
    public static void config(AnalyticsConfig analyticsConfig) {
        gAnalyticsConfig = analyticsConfig;
    }

    public static void appCreated(Application app) {
        getInstance().initInApp(app);
    }

    public static void appTerminated(Application app) {
        gInitedInFirstActivity = false;
    }

    public static boolean isInitedInFirstActivity() {
        return gInitedInFirstActivity;
    }

    public static void setInitedInFirstActivity() {
        gInitedInFirstActivity = true;
    }

    @MainThread
    public static BaseAnalytics getInstance() {
        BaseAnalytics analytics;
        try {
            // newInstance needs an accessible no-argument constructor; any failure falls back to
            // BaseAnalytics. Since each call makes a fresh object, a context set through onCreate
            // on one instance is not seen by later calls.
            analytics = gAnalyticsConfig.refClass.newInstance();
        } catch (Exception e) {
            analytics = new BaseAnalytics();
        }
        analytics.config(gAnalyticsConfig);
        return analytics;
    }
}
