/*
 * Bill-splitting screen that reads a total amount, a head count and, when the switch is on, a
 * number of people who pay nothing, then shows the per-person share in a dialog. The switch
 * listener keeps the free-count row's visibility and switchDismiss in step. The calculate click
 * reads switchDismiss to decide which inputs are required and which divisor to use. Parsed inputs
 * are stored in fields but reread from the text boxes on every click.
 */
package com.elriro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.elriro.BaseActivity;
import com.elriro.Config;
import com.elriro.R;
import com.elriro.ui.dialog.HintTextDialog;
import com.elriro.utils.Utils;

public class AveragePayActivity extends BaseActivity {

    private ImageView ivBack;
    private EditText etTotalPrice;
    private EditText etTotalPerson;
    private EditText etDismissPerson;
    private Switch swSwitchDismissPerson;
    private TextView tvCalculate;
    private View vDismissNum;

    private double totalPrice;
    private int totalPerson;
    /**
     * Assigned and read only while switchDismiss is true, so otherwise it may still hold a value
     * from an earlier click.
     */
    private int dismissPerson;
    /**
     * Set only by the switch listener; gates both the extra input and the divisor.
     */
    private boolean switchDismiss = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_pay);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Hiding uses GONE so the row takes no space.
                if (isChecked) {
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
                // Returns early when Utils.isFastClick() reports true, so a repeated tap does not
                // open a second dialog.
                if (Utils.isFastClick())
                    return;
                // 计算结果
                String totalPriceText = etTotalPrice.getText().toString().trim();
                String totalPersonText = etTotalPerson.getText().toString().trim();
                String dismissPersonText = etDismissPerson.getText().toString().trim();
                // Empty fields are rejected before parsing so the user gets a field-specific
                // message instead of the generic number error.
                if (totalPriceText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总金额");
                    return;
                }
                if (totalPersonText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的总人数");
                    return;
                }
                if (switchDismiss && dismissPersonText.isEmpty()) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }
                // Any unparsable text, such as "12a" or a decimal head count like "2.5", lands in
                // the single catch below.
                try {
                    totalPrice = Double.parseDouble(totalPriceText);
                    totalPerson = Integer.parseInt(totalPersonText);
                    if (switchDismiss) {
                        dismissPerson = Integer.parseInt(dismissPersonText);
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的数字");
                    return;
                }

                // Zero or negative values parse without error, so they are screened here, after
                // the try block.
                if (totalPrice <= 0 || totalPrice > Config.PAY_TOTAL_PRICE_MAX) {
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }
                if (totalPerson <= 0) {
                    ToastUtils.showShort("请输入正确的人数");
                    return;
                }
                if (switchDismiss && dismissPerson <= 0) {
                    ToastUtils.showShort("请输入正确的免单人数");
                    return;
                }

                // Requiring fewer free people than the total keeps the divisor at least 1, so the
                // division below never divides by zero.
                if (switchDismiss && dismissPerson >= totalPerson) {
                    ToastUtils.showShort("免单人数不可大于或等于总人数");
                    return;
                }
                int countPeople;
                if (switchDismiss) {
                    countPeople = totalPerson - dismissPerson;
                } else {
                    countPeople = totalPerson;
                }
                // Example: 100 split among 5 people with 1 free gives 100 / 4 = 25.0, shown as
                // "25.00"; 100 among 3 with the switch off gives 33.333..., formatted to "33.33".
                double res = totalPrice / countPeople;
                String resText = String.format("%.2f", res);
                String dialogText;
                if (switchDismiss) {
                    dialogText = "您开启了免单模式，"
                            + dismissPerson
                            + "人免单，剩余平均每人支付"
                            + resText
                            + "元。";
                } else {
                    dialogText = "您未开启免单模式，平均每人支付"
                            + resText
                            + "元。";
                }
                HintTextDialog hintTextDialog = new HintTextDialog(activity, dialogText, new HintTextDialog.Listener() {
                    @Override
                    public void confirm(HintTextDialog dialog) {
                        dialog.dismiss();
                    }
                });
                hintTextDialog.setOutClickDismiss();
                hintTextDialog.show();
            }
        });
        initAd();
    }

    private void initAd() {
        getAd().loadBanner(Config.AD_BANNER_AVERAGE, findViewById(R.id.ads_container));
    }

}
