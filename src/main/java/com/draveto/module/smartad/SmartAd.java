/*
 * Process-wide static entry point for the ad module: it holds the active AdConfig, the app-open
 * manager and the on/off flags, and hands out BaseAd instances for the configured platform. config
 * should run before appCreated, since appCreated builds an instance from the current config.
 * removeAds and restoreAds switch platforms by rewriting refClass on the shared config, so later
 * getInstance calls yield EmptyAd until ads are restored.
 */
package com.draveto.module.smartad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SmartAd {
    public static final String BANNER_DEFAULT = "banner_default";
    public static final String POPUP_DEFAULT = "popup_default";
    public static final String POPUP_VIDEO = "popup_video";
    public static final String REWARD_DEFAULT = "reward_default";
    public static final String NATIVE_DEFAULT = "native_default";
    public static final String SPLASH_DEFAULT = "splash_default";

    public static final String ACTION_SDK_INITED = "com.draveto.module.smartad.ACTION_SDK_INITED";
    public static final String ACTION_ADS_REMOVED = "com.draveto.module.smartad.ACTION_ADS_REMOVED";

    private static AdConfig gAdConfig = new AdConfig();
    private static final AppOpenManager gAppOpenManager = new AppOpenManager();
    private static boolean gInitedInFirstActivity = false;
    private static boolean gAdsEnable = true;
    /**
     * Copy of the platform class taken in config; restoreAds writes it back after removeAds
     * replaced refClass, so without a prior config call it restores EmptyAd.
     */
    private static Class<? extends BaseAd> gAdClass = EmptyAd.class;

    public static void config(AdConfig adConfig) {
        gAdConfig = adConfig;
        gAdClass = adConfig.refClass;
    }

    @SuppressWarnings("unused")
    public static AdConfig getAdConfig() {
        return gAdConfig;
    }

    public static void appCreated(Application app) {
        gAppOpenManager.start(app);
        getInstance().initInApp(app);
    }

    public static void appTerminated(Application app) {
        gAppOpenManager.stop(app);
        gInitedInFirstActivity = false;
    }

    public static void readyToShowSplash() {
        gAppOpenManager.ready();
    }

    public static boolean isInitedInFirstActivity() {
        return gInitedInFirstActivity;
    }

    public static void setInitedInFirstActivity() {
        gInitedInFirstActivity = true;
    }

    @MainThread
    public static BaseAd getInstance() {
        BaseAd baseAd;
        try {
            // A new instance on every call, created through the class's no-argument constructor;
            // any failure, such as the class having no accessible constructor of that kind, falls
            // back to EmptyAd.
            baseAd = gAdConfig.refClass.newInstance();
        } catch (Exception e) {
            baseAd = new EmptyAd();
        }
        baseAd.config(gAdConfig);
        return baseAd;
    }

    public static void removeAds(Context context) {
        // Mutates the very object passed to config, so the caller's own AdConfig also reports
        // EmptyAd afterwards.
        gAdConfig.refClass = EmptyAd.class;
        gAdsEnable = false;
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(SmartAd.ACTION_ADS_REMOVED));
    }

    public static void restoreAds(Context context) {
        gAdConfig.refClass = gAdClass;
        gAdsEnable = true;
    }

    public static boolean isAdsEnable() {
        return gAdsEnable;
    }

    public static void resetState() {
        gAppOpenManager.resetState();
    }
}
