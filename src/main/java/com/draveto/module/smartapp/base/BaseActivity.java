/*
 * Activity base that forwards create and destroy to the shared ad and analytics instances and
 * offers event-logging helpers. When the activity is the configured main activity, it runs each
 * module's one-time first-activity setup. Each setup is guarded by that module's inited flag, so
 * recreating the activity does not repeat it. Permission requests are granted at once unless a
 * subclass overrides them.
 */
package com.draveto.module.smartapp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draveto.module.smartad.BaseAd;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartanalytics.BaseAnalytics;
import com.draveto.module.smartanalytics.SmartAnalytics;
import com.draveto.module.smartpay.PayManager;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fetched when the activity object is built, which happens after the application's onCreate
     * has configured SmartAd.
     */
    private final BaseAd mAd = SmartAd.getInstance();
    private final BaseAnalytics mAnalytics = SmartAnalytics.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAd.onCreate(this);
        mAnalytics.onCreate(this);

        if (AppConfig.isMainActivity(this)) {
            if (!SmartAd.isInitedInFirstActivity()) {
                mAd.initInFirstActivity();
                SmartAd.setInitedInFirstActivity();
            }
            // This sits outside the inited check, so it runs on every creation of the main
            // activity, including recreation.
            SmartAd.readyToShowSplash();
            if (!SmartAnalytics.isInitedInFirstActivity()) {
                mAnalytics.initInFirstActivity();
                SmartAnalytics.setInitedInFirstActivity();
            }
            if (!PayManager.getInstance().isInitedInFirstActivity()) {
                PayManager.getInstance().initInFirstActivity(this);
                PayManager.getInstance().setInitedInFirstActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        mAnalytics.onDestroy();
        mAd.onDestroy();
        super.onDestroy();
    }

    public BaseAd getAd() {
        return mAd;
    }

    //商业化的条件判断
    public void requestVipPermission(Listener listener) {
        requestVipPermission(SmartAd.REWARD_DEFAULT, listener);
    }

    //默认直接授予权限
    public void requestVipPermission(String adPosition, Listener listener) {
        // The base behaviour ignores adPosition and grants at once. A null listener is skipped.
        if (listener != null) listener.onPermissionGranted();
    }


    public void logEvent(String eventId) {
        mAnalytics.logEvent(eventId);
    }

    public void logEvent(String eventId, Map<String, Object> params) {
        mAnalytics.logEvent(eventId, params);
    }

    public interface Listener {
        void onPermissionGranted();
    }
}
