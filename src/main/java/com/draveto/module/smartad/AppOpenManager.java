/*
 * Shows a splash ad when the app returns from the background. It counts started activities to tell
 * a real return from moving between screens. start and stop register and unregister these
 * lifecycle callbacks. ready must be called before a return can show anything, and resetState
 * clears both flags.
 */
package com.draveto.module.smartad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用从后台回到前台时，按广告配置展示开屏
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private int mStartedCount = 0;
    private boolean mReady = false;
    private boolean mInBackground = false;

    public void start(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public void stop(Application app) {
        app.unregisterActivityLifecycleCallbacks(this);
        mStartedCount = 0;
        resetState();
    }

    public void ready() {
        mReady = true;
    }

    public void resetState() {
        mReady = false;
        mInBackground = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // This fires only on the 0-to-1 start that follows a background stop, so a cold start
        // shows nothing. The flag is cleared even when not ready, so each return gets at most one
        // check.
        if (mStartedCount == 1 && mInBackground) {
            mInBackground = false;
            if (mReady) {
                BaseAd ad = SmartAd.getInstance();
                if (ad.isSplashEnable(activity)) {
                    ad.showSplash(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        // When a finishing activity brings the count to zero, the app is closing rather than going
        // to the background, so no splash is armed.
        if (mStartedCount == 0 && !activity.isFinishing()) {
            mInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
