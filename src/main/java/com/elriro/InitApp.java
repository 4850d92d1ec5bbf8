/*
 * Application class. It keeps static handles to itself and to a main-thread Handler, and
 * initializes the utilcode library. It also gives QXApplication an AppConfig naming MainActivity
 * and the build's channel.
 */
package com.elriro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.draveto.module.smartapp.app.QXApplication;
import com.draveto.module.smartapp.base.AppConfig;
import com.elriro.ui.activity.MainActivity;

public class InitApp extends QXApplication {
    private static Context gContext;
    private static Handler gMainHandler;

    @Override
    public void onCreate() {
        // The statics are set before super.onCreate, so code started by the parent can already use
        // getContext and getMainHandler.
        gContext = this;
        gMainHandler = new Handler(Looper.getMainLooper());
        Utils.init(this);
        super.onCreate();
    }

    @Override
    public AppConfig getAppConfig() {
        AppConfig appConfig = new AppConfig(this);
        appConfig.mainActivityClass = MainActivity.class;
        appConfig.channelName = Config.CHANNEL_NAME;
        return appConfig;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return gContext;
    }

    public static Handler getMainHandler() {
        return gMainHandler;
    }
}
