/*
 * Menu screen for three ways to split a bill: averaged, random, and one person pays. Each opens
 * its own activity. Every button, including back, goes through onClick, which ignores quick repeat
 * taps. Leaving by the back icon or by the system back key posts FinishPageEvent before finishing.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.FinishPageEvent;
import com.elriro.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class PayMainActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_main);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.average_pay).setOnClickListener(this);
        findViewById(R.id.random_pay).setOnClickListener(this);
        findViewById(R.id.master_pay).setOnClickListener(this);

        initAd();
    }

    private void initAd() {
        final ViewGroup adsContainer = findViewById(R.id.ads_container);
        getAd().loadBanner(Config.AD_BANNER_PAY, adsContainer);
    }

    @Override
    public void onClick(View v) {
        // One guard covers all four buttons, so a double tap opens at most one screen.
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.average_pay:
                startActivity(new Intent(this, AveragePayActivity.class));
                break;
            case R.id.random_pay:
                startActivity(new Intent(this, RandomPayActivity.class));
                break;
            case R.id.master_pay:
                startActivity(new Intent(this, MasterPayActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity; finishPage adds the FinishPageEvent post so
        // subscribers learn the menu closed.
        super.onBackPressed();
        finishPage();
    }

    private void finishPage() {
        EventBus.getDefault().post(new FinishPageEvent());
        finish();
    }
}
