/*
 * Abstract application base that, on process start, installs the subclass's AppConfig as the
 * shared config and then sets up the ad, analytics and payment modules from it. On termination it
 * shuts down analytics and then ads before the framework callback.
 */
package com.draveto.module.smartapp.app;

import android.app.Application;

import com.draveto.module.smartad.AdConfig;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartad.ttad.Ttad;
import com.draveto.module.smartanalytics.AnalyticsConfig;
import com.draveto.module.smartanalytics.SmartAnalytics;
import com.draveto.module.smartanalytics.umeng.Umeng;
import com.draveto.module.smartapp.base.AppConfig;
import com.draveto.module.smartpay.PayManager;
import com.draveto.module.smartpref.SmartPref;

/**
 * 如果想使用集成的其他功能，需要先重写此类，然后来修改@Override方法
 */
public abstract class QXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run before the module setup below, which reads the debug flag and channel name
        // from this config; otherwise those calls would see the default AppConfig instance.
        AppConfig.setAppConfig(getAppConfig());

        // 广告接入
        AdConfig adConfig = new AdConfig();
        adConfig.debug = AppConfig.getAppConfig().isDebugEnable();
        adConfig.refClass = Ttad.class;
        SmartAd.config(adConfig);
        SmartAd.appCreated(this);

        // 埋点接入
        AnalyticsConfig analyticsConfig = new AnalyticsConfig();
        analyticsConfig.refClass = Umeng.class;
        analyticsConfig.debug = AppConfig.getAppConfig().isDebugEnable();
        analyticsConfig.channelName = AppConfig.getAppConfig().channelName;
        SmartAnalytics.config(analyticsConfig);
        SmartAnalytics.appCreated(this);

        // 支付配置
        PayManager.getInstance().reset();
        PayManager.getInstance().setChannelName(AppConfig.getAppConfig().channelName);

        // A stored preference, defaulting to true, can switch ads off. removeAds runs only after
        // SmartAd has been configured and created above.
        if (!SmartPref.getBoolean(this, "ads_enabled", true)) {
            SmartAd.removeAds(this);
        }
    }

    @Override
    public void onTerminate() {
        SmartAnalytics.appTerminated(this);
        SmartAd.appTerminated(this);
        super.onTerminate();
    }

    public abstract AppConfig getAppConfig();
}
