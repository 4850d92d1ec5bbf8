// Stand-in for the Umeng analytics platform: its SDK and servers are not available here,
// so events are written to the log instead of being sent.
package com.draveto.module.smartanalytics.umeng;

import android.util.Log;

import com.draveto.module.smartanalytics.BaseAnalytics;

import java.util.Map;

public class Umeng extends BaseAnalytics {
    private static final String TAG = "Umeng";

    @Override
    public void logEvent(String eventId, Map<String, Object> params) {
        Log.i(TAG, "[" + mAnalyticsConfig.channelName + "] " + eventId + (params == null ? "" : " " + params));
    }
}
