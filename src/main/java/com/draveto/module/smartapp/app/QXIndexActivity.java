/*
 * Runs app start-up: the loading fragment shows while the ad SDK initialises. When initialisation
 * reports back, it starts the configured main activity, opens the splash over it if enabled, and
 * closes itself.
 */
package com.draveto.module.smartapp.app;

import android.content.Intent;
import android.os.Bundle;

import com.draveto.module.smartad.InitSDKListener;
import com.draveto.module.smartapp.base.AppConfig;
import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * 启动页：展示加载界面，初始化广告，按广告配置展示开屏，然后进入主界面
 */
public abstract class QXIndexActivity extends QXActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placing the fragment in android.R.id.content makes it fill the window without any layout
        // file of this activity's own.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new StartLoadingFragment())
                .commit();

        // The success flag is never read, so the app moves on to the main screen even when ad
        // initialisation fails.
        getAd().initSDK(this, new InitSDKListener() {
            @Override
            public void onTaskDone(boolean success) {
                startActivity(new Intent(QXIndexActivity.this, AppConfig.getAppConfig().mainActivityClass));
                // 开屏在主界面之后打开，盖在主界面之上
                if (getAd().isSplashEnable(QXIndexActivity.this)) {
                    getAd().showSplash(QXIndexActivity.this);
                }
                // Finishing here keeps the start page out of the back stack, so back from the main
                // screen does not return to the loading view.
                finish();
            }
        });
    }
}
