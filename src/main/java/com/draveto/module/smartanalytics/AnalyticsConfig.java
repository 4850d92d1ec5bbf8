/*
 * Analytics settings; defaults are debug off, channel "default" and BaseAnalytics.
 */
package com.draveto.module.smartanalytics;

public class AnalyticsConfig {
    public boolean debug = false;
    public String channelName = "default";
    public Class<? extends BaseAnalytics> refClass = BaseAnalytics.class;
}
