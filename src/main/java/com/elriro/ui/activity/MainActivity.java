/*
 * Home screen with four entries (turntable, corona draw, pay screen and settings) that shows a
 * banner and an interstitial ad. It listens on EventBus for FinishPageEvent, which the corona
 * screen posts when it closes, and answers with the preloaded interstitial.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.FinishPageEvent;
import com.elriro.utils.Utils;
import com.draveto.module.smartad.ShowPopupListener;
import com.draveto.module.smartapp.app.QXPageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.turntable).setOnClickListener(this);
        findViewById(R.id.corona).setOnClickListener(this);

        findViewById(R.id.pay).setOnClickListener(this);
        // Registers before any screen this one starts can post a FinishPageEvent.
        EventBus.getDefault().register(this);
        initAd();
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_HOMEPAGE, findViewById(R.id.ads_container));
        // Preloads the interstitial so that it is ready when a FinishPageEvent arrives.
        getAd().loadPopup(Config.AD_INTERSTITIAL_HOMEPAGE);
    }


    /**
     * Runs on the main thread. When the interstitial task is done, whatever isTaskOk says, another
     * interstitial is loaded for the next event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishPageEvent finish) {
        getAd().showPopup(Config.AD_INTERSTITIAL_HOMEPAGE, new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean isTaskOk) {
                getAd().loadPopup(Config.AD_INTERSTITIAL_HOMEPAGE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick flags are dropped before any navigation happens.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.corona:
                Intent toCoronaIntent = new Intent(this, CoronaActivity.class);
                startActivity(toCoronaIntent);
                break;
            case R.id.setting:
                // Settings opens through QXPageUtils instead of an activity started from here.
                QXPageUtils.gotoSettingsPage(activity);
                break;
            case R.id.pay:
                Intent toPayIntent = new Intent(this, PayMainActivity.class);
                startActivity(toPayIntent);
                break;
            case R.id.turntable:
                Intent intent = new Intent(this, TurntableActivity.class);
                startActivity(intent);
                break;
        }
    }
}
