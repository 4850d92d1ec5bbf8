/*
 * Collects the head count for a who-pays round and opens MasterChoiceActivity with it. The
 * calculate button ignores rapid repeat taps. It rejects empty input, counts below 2 and counts
 * above Config.PAY_TOTAL_PERSON_MAX_SIZE, showing a toast for each. Only after these checks does
 * it pass the count in the EXTRA_TOTAL_PERSON extra.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.utils.Utils;

public class MasterPayActivity extends BaseActivity {
    private EditText etTotalPerson;
    private TextView tvCalculate;
    private int totalPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_pay);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTotalPerson = findViewById(R.id.total_person);
        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that Utils.isFastClick flags as too quick, so one press does not open
                // two choice screens.
                if (Utils.isFastClick()) {
                    return;
                }

                // Trimmed so that surrounding spaces do not count as input.
                String totalPersonString = etTotalPerson.getText().toString().trim();
                if (totalPersonString.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                totalPerson = Integer.parseInt(totalPersonString);
                // At least two people are needed; for example, 1 shows a toast and the screen
                // stays open.
                if (totalPerson <= 1) {
                    ToastUtils.showShort("总人数不可少于2人");
                    return;
                }
                if (totalPerson > Config.PAY_TOTAL_PERSON_MAX_SIZE) {
                    ToastUtils.showShort("总人数不可超过30人");
                    return;
                }
                Intent intent = new Intent(activity, MasterChoiceActivity.class);
                // MasterChoiceActivity reads this extra, falling back to 0, to build one card per
                // person.
                intent.putExtra(Common.EXTRA_TOTAL_PERSON, totalPerson);
                startActivity(intent);
            }
        });

        initAd();
    }

    private void initAd() {
        final ViewGroup adsContainer = findViewById(R.id.ads_container);
        getAd().loadBanner(Config.AD_BANNER_MASTER_HOMEPAGE, adsContainer);
    }
}
