/*
 * Holds the app's configuration as a process-wide shared instance: a bit set of feature flags plus
 * company and contact strings used by other helpers. The strings start at built-in defaults. The
 * Context constructor overwrites any key found in the asset smartapp/company.config JSON. A
 * missing asset or missing keys leave the defaults in place. setAppConfig replaces the instance
 * that the static getters and isMainActivity read.
 */
package com.draveto.module.smartapp.base;

import android.content.Context;

import com.draveto.module.utils.FileUtils;

import org.json.JSONObject;

public class AppConfig {
    public static final int FLAG_ENABLE_ADS = 0x2;  // 是否展示广告
    public static final int FLAG_ENABLE_ANALYTICS = 0x4;  // 是否收集埋点数据
    public static final int FLAG_ENABLE_DEBUG = 0x8;  // 是否打印调试数据

    /**
     * Starts as a default-constructed config, so it is non-null before setAppConfig is first
     * called.
     */
    private static AppConfig gAppConfig = new AppConfig();

    /**
     * Ads and analytics are on and debug is off by default: 0x2 | 0x4 = 0x6.
     */
    private int flags = FLAG_ENABLE_ADS | FLAG_ENABLE_ANALYTICS;

    // 属性配置
    public String channelName = "default";
    public String remoteConfigUrl = "https://config.example/ad_conf";
    public String feedBackUrl = "https://feedback.example";
    public String companyName = "Example Company";
    public String contactEmail = "support@company.example";
    public String regAddress = "Example Street 1";
    public String officeAddress = "Example Street 1";
    public String contactName = "Example Contact";
    public String contactPhone = "10000000000";
    /**
     * Compared by exact class in isMainActivity. While it is null, no activity counts as the main
     * one.
     */
    public Class<? extends BaseActivity> mainActivityClass;

    public AppConfig() {
    }

    public AppConfig(Context context) {
        parseCompanyConfig(context);
    }

    private void parseCompanyConfig(Context context) {
        if (!FileUtils.isAssetExists(context, "smartapp/company.config")) {
            return;
        }
        // Fields are assigned one at a time, so a failure midway keeps the values already read and
        // the defaults for the rest. The exception is swallowed.
        try {
            String companyConfig = FileUtils.readAssetsTextFile(context, "smartapp/company.config");
            JSONObject obj = new JSONObject(companyConfig);
            if (obj.has("remoteConfigUrl")) this.remoteConfigUrl = obj.getString("remoteConfigUrl");
            if (obj.has("feedBackUrl")) this.feedBackUrl = obj.getString("feedBackUrl");
            if (obj.has("companyName")) this.companyName = obj.getString("companyName");
            if (obj.has("contactEmail")) this.contactEmail = obj.getString("contactEmail");
            if (obj.has("regAddress")) this.regAddress = obj.getString("regAddress");
            if (obj.has("officeAddress")) this.officeAddress = obj.getString("officeAddress");
            if (obj.has("contactName")) this.contactName = obj.getString("contactName");
            if (obj.has("contactPhone")) this.contactPhone = obj.getString("contactPhone");
        } catch (Exception ignore) {
        }
    }

    public void addFlags(int flag) {
        flags |= flag;
    }

    public void removeFlags(int flag) {
        // Clears only the given bits. For example, flags 0x6 with removeFlags(0x2) leaves 0x4.
        flags &= ~flag;
    }

    public boolean isDebugEnable() {
        return (flags & FLAG_ENABLE_DEBUG) != 0;
    }

    public void enableDebug() {
        addFlags(FLAG_ENABLE_DEBUG);
    }

    public boolean isAdsEnable() {
        return (flags & FLAG_ENABLE_ADS) != 0;
    }

    public void disableAds() {
        removeFlags(FLAG_ENABLE_ADS);
    }

    public boolean isAnalyticsEnable() {
        return (flags & FLAG_ENABLE_ANALYTICS) != 0;
    }

    public static void setAppConfig(AppConfig appConfig) {
        gAppConfig = appConfig;
    }

    public static AppConfig getAppConfig() {
        return gAppConfig;
    }

    public static boolean isMainActivity(BaseActivity activity) {
        // Uses an exact class match, so a subclass of mainActivityClass does not count.
        return activity.getClass() == gAppConfig.mainActivityClass;
    }
}
