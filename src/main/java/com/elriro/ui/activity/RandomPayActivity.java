/*
 * Collects the bill total, the head count and an optional number of free diners, then checks them.
 * If they pass, it opens RandomChoiceActivity with the four values as intent extras. The switch
 * shows or hides the free-count field and sets switchDismiss, which decides whether that field is
 * required, parsed and range-checked. Any failed check shows a short toast and starts nothing.
 */
package com.elriro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Common;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.utils.Utils;

public class RandomPayActivity extends BaseActivity {
    private ImageView ivBack;
    private EditText etTotalPrice, etTotalPerson, etDismissPerson;
    private Switch swSwitchDismissPerson;
    private TextView tvCalculate;
    private double totalPrice;
    private int totalPerson, dismissPerson;
    private View vDismissNum;
    /**
     * Mirrors the switch; it is also sent as the is-free extra so the next screen knows whether
     * the free count applies.
     */
    private boolean switchDismiss = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_pay);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandomPayActivity.this.finish();
            }
        });
        etTotalPrice = findViewById(R.id.total_price);
        etTotalPerson = findViewById(R.id.total_person);
        etDismissPerson = findViewById(R.id.dismiss_person);
        swSwitchDismissPerson = findViewById(R.id.switch_dismiss_person);
        tvCalculate = findViewById(R.id.calculate);
        vDismissNum = findViewById(R.id.dismiss_num);
        swSwitchDismissPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//打开免单人数
                    vDismissNum.setVisibility(View.VISIBLE);
                    switchDismiss = true;
                } else {
                    vDismissNum.setVisibility(View.GONE);
                    switchDismiss = false;
                }
            }
        });
        tvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Utils.isFastClick reports a rapid repeat tap.
                if (Utils.isFastClick()) {
                    return;
                }
                String priceText = etTotalPrice.getText().toString().trim();
                String personText = etTotalPerson.getText().toString().trim();
                String dismissText = etDismissPerson.getText().toString().trim();
                // Emptiness checks come before parsing, and the free field is only required when
                // the switch is on.
                if (priceText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总金额");
                    return;
                }
                if (personText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                if (switchDismiss && dismissText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }
                // Text that does not parse, such as "12a" or a count too large for int, ends in
                // one generic toast.
                try {
                    totalPrice = Double.parseDouble(priceText);
                    totalPerson = Integer.parseInt(personText);
                    // With the switch off, dismissPerson is not parsed and keeps its last value,
                    // starting at 0. It is still sent below, and RandomChoiceActivity uses it only
                    // when the is-free extra is true.
                    if (switchDismiss) {
                        dismissPerson = Integer.parseInt(dismissText);
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的数字");
                    return;
                }
                // The amount must be above zero and within Config.PAY_TOTAL_PRICE_MAX; the head
                // count is then bounded to at least 2 and at most
                // Config.PAY_TOTAL_PERSON_MAX_SIZE.
                if (totalPrice <= 0 || totalPrice > Config.PAY_TOTAL_PRICE_MAX) {
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }
                if (totalPerson <= 1) {
                    ToastUtils.showShort("总人数不可少于2人");
                    return;
                }
                if (totalPerson > Config.PAY_TOTAL_PERSON_MAX_SIZE) {
                    ToastUtils.showShort("总人数不可超过30人");
                    return;
                }
                // With the switch on, the free count must be from 1 to totalPerson - 1, so at
                // least one person pays; for example, 4 people allow 1 to 3 free.
                // RandomChoiceActivity needs a paying card to hold the remaining amount.
                if (switchDismiss && (dismissPerson <= 0)) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }
                if (switchDismiss && (dismissPerson >= totalPerson)) {
                    ToastUtils.showShort("免单人数不可大于或等于总人数");
                    return;
                }
                Intent intent = new Intent(activity, RandomChoiceActivity.class);
                intent.putExtra(Common.EXTRA_TOTAL_PERSON, totalPerson);
                intent.putExtra(Common.EXTRA_TOTAL_PRICE, totalPrice);
                intent.putExtra(Common.EXTRA_FREE_PERSON, dismissPerson);
                intent.putExtra(Common.EXTRA_IS_FREE, switchDismiss);
                startActivity(intent);
            }
        });
        initAd();
    }


    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_RANDOM, findViewById(R.id.ads_container));
    }
}
