/*
 * Analytics hooks with no platform behind them: config and onCreate only store their argument, and
 * onDestroy drops the context. Subclasses named in AnalyticsConfig.refClass override the hooks.
 */
package com.draveto.module.smartanalytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * 埋点平台的基类；本身不接任何平台，事件不上报
 */
public class BaseAnalytics {
    protected AnalyticsConfig mAnalyticsConfig;
    protected Context mContext;

    public void config(AnalyticsConfig analyticsConfig) {
        mAnalyticsConfig = analyticsConfig;
    }

    public void initInApp(Application app) {
    }

    public void onCreate(Context context) {
        mContext = context;
    }

    public void onDestroy() {
        mContext = null;
    }

    public void initInFirstActivity() {
    }

    public void logEvent(String eventId) {
        // Forwards with null params, so overrides must accept a null map.
        logEvent(eventId, null);
    }

    public void logEvent(String eventId, Map<String, Object> params) {
    }
}
