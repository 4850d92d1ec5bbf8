/*
 * Shows a full-screen dialog that lets the user unlock the ad position set by setPosition either
 * by paying or by watching a rewarded ad, and reports the outcome to a listener. When the view is
 * created it attaches the shared ad and starts loading a reward, then initializes every registered
 * payment method and keeps those enabled for the position. The dialog goes on only if exactly one
 * method remains. Its text comes from remote config, then a bundled asset, then string resources,
 * with that method's price filled in. The ad and the kept payment methods are released in
 * onDestroyView, so setListener and setPosition must be called before the view is created.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draveto.module.remoteconfig.RemoteConfig;
import com.draveto.module.smartad.BaseAd;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartpay.BasePay;
import com.draveto.module.smartpay.PayManager;
import com.draveto.module.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrRewardDialog extends DialogFragment {
    public static final String TAG = "PayOrRewardDialog";

    /**
     * Called with true after a successful payment or an earned reward; false is sent only when
     * there is not exactly one enabled payment method.
     */
    interface Listener {
        void onTaskDone(boolean result);
    }

    private Listener mListener = null;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Position key used to load and show the ad, to check whether a payment method is enabled, to
     * get its price, and to pick the matching entry in parseDialogText.
     */
    private String mPosition = SmartAd.REWARD_DEFAULT;

    public void setPosition(String position) {
        mPosition = position;
    }

    public PayOrRewardDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_pay_or_reward);
    }

    /**
     * Shared ad instance: onCreate binds it to this fragment in onViewCreated, and onDestroyView
     * releases it.
     */
    private final BaseAd mAd = SmartAd.getInstance();
    /**
     * Holds only the enabled payment methods, each already given onCreate; onDestroyView calls
     * onDestroy on every entry, while rejected methods are destroyed at once in the loop.
     */
    private final ArrayList<BasePay> mSupportedPayList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no listener there is nowhere to report a result, so the dialog closes before any ad
        // or payment setup.
        if (mListener == null) {
            dismiss();
            return;
        }

        mAd.onCreate(PayOrRewardDialog.this);
        mAd.loadReward(mPosition);

        // Cleared so a recreated view does not keep methods that onDestroyView has already
        // destroyed.
        mSupportedPayList.clear();
        for (BasePay pay : PayManager.getInstance().getPayList()) {
            pay.onCreate(requireActivity());
            if (pay.isEnable(mPosition)) {
                mSupportedPayList.add(pay);
            } else {
                pay.onDestroy();
            }
        }

        final int payCount = mSupportedPayList.size();
        // Exactly one method is required: with 0 or 2 enabled methods, the else branch dismisses
        // and reports false.
        if (payCount == 1) {
            BasePay unique_pay = mSupportedPayList.get(0);

            // The price becomes text so it can replace "@price" in configured text or serve as the
            // format argument of the default strings.
            String priceStr = String.valueOf(unique_pay.getPrice(mPosition));

            DialogText content = getDialogText(requireContext(), priceStr);
            ((TextView) view.findViewById(R.id.title)).setText(content.title);
            ((TextView) view.findViewById(R.id.message)).setText(content.message);
            ((Button) view.findViewById(R.id.btn_pay)).setText(content.buttonPay);
            ((Button) view.findViewById(R.id.btn_reward)).setText(content.buttonReward);

            // The warning view keeps its layout visibility unless there is text; default text sets
            // it to "" and config may leave it null, both counted as empty.
            if (!TextUtils.isEmpty(content.warning)) {
                ((TextView) view.findViewById(R.id.warning)).setText(content.warning);
                view.findViewById(R.id.warning).setVisibility(View.VISIBLE);
            }

            view.findViewById(R.id.btn_pay).setOnClickListener((v) -> {
                // Only a successful payment closes the dialog; on failure it stays open so the
                // user can retry or choose the ad.
                unique_pay.pay(mPosition, result -> {
                    if (result) {
                        dismiss();

                        if (PayOrRewardDialog.this.mListener != null) {
                            PayOrRewardDialog.this.mListener.onTaskDone(true);
                        }
                    }
                });
            });

            view.findViewById(R.id.btn_reward).setOnClickListener((v) -> {
                // showReward returns whether an ad was actually shown, while the callback's result
                // tells whether the reward was earned.
                boolean isShown = mAd.showReward(mPosition, (result) -> {
                    if (result) {
                        dismiss();

                        if (PayOrRewardDialog.this.mListener != null) {
                            PayOrRewardDialog.this.mListener.onTaskDone(true);
                        }
                    } else {
                        // 关掉后，请求下条广告
                        mAd.loadReward();
                    }
                });

                // When no ad could be shown, a new load is requested so a later tap can succeed.
                if (!isShown) {
                    mAd.loadReward();
                }
            });
        } else {
            // 没有唯一可用的支付方式，无法展示
            dismiss();
            // Safe to call directly because the null listener case returned earlier.
            mListener.onTaskDone(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ad and each kept payment method before the view is torn down, pairing with
        // the onCreate calls in onViewCreated.
        mAd.onDestroy();
        for (BasePay pay : mSupportedPayList) {
            pay.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Window fills the screen with a transparent background, so only the views drawn by
            // the layout are visible.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant keeps a dismiss from an asynchronous pay or ad callback from
        // throwing if the host state was already saved.
        dismissAllowingStateLoss();
    }

    /**
     * Tries remote config, then the bundled asset, then string resources; each source returns null
     * when its text is missing, has no entry for this position, or fails to parse.
     */
    private DialogText getDialogText(Context context, String priceStr) {
        DialogText ret = getRemoteDialogTextConfig(context, priceStr);
        if (ret != null) {
            return ret;
        } else {
            ret = getLocalDialogTextConfig(context, priceStr);
            if (ret != null) {
                return ret;
            } else {
                return getDefaultDialogText(context, priceStr);
            }
        }
    }

    private DialogText getRemoteDialogTextConfig(Context context, String priceStr) {
        String jsonText = RemoteConfig.getConfigParams(context, "request_vip_permission_config");
        return parseDialogText(jsonText, priceStr);
    }

    private DialogText getLocalDialogTextConfig(Context context, String priceStr) {
        String jsonFilePath = "request_vip_permission.json";
        // Without the asset this returns null and the default strings are used.
        if (FileUtils.isAssetExists(context, jsonFilePath)) {
            String jsonText = FileUtils.readAssetsTextFile(context, jsonFilePath);
            return parseDialogText(jsonText, priceStr);
        }
        return null;
    }

    private DialogText getDefaultDialogText(Context context, String priceStr) {
        DialogText ret = new DialogText();
        ret.title = context.getString(R.string.smartapp_default_style_pay_or_reward_title);
        // The price is passed as a format argument to the message and pay-button strings.
        ret.message = context.getString(R.string.smartapp_default_style_pay_or_reward_message, priceStr);
        ret.warning = "";
        ret.buttonReward = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_reward);
        ret.buttonPay = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_pay, priceStr);
        return ret;
    }

    /**
     * Display strings for one dialog; warning stays null when the config leaves it out.
     */
    private static class DialogText {
        String title;
        String message;
        String warning;
        String buttonReward;
        String buttonPay;
    }

    private DialogText parseDialogText(String jsonText, String priceStr) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonText);
            if (json.has("position_list")) {
                JSONArray position_list = json.getJSONArray("position_list");
                for (int i = 0; i < position_list.length(); i++) {
                    JSONObject position_object = position_list.getJSONObject(i);
                    if (position_object.getString("position").equals(mPosition)) {
                        if (position_object.has("pay_or_reward_dialog")) {
                            JSONObject pay_or_reward_dialog = position_object.getJSONObject("pay_or_reward_dialog");
                            DialogText ret = new DialogText();
                            ret.title = pay_or_reward_dialog.getString("title").replace("@price", priceStr);
                            ret.message = pay_or_reward_dialog.getString("message").replace("@price", priceStr);
                            ret.buttonReward = pay_or_reward_dialog.getString("button_reward").replace("@price", priceStr);
                            ret.buttonPay = pay_or_reward_dialog.getString("button_pay").replace("@price", priceStr);
                            if (pay_or_reward_dialog.has("warning")) {
                                // Unlike the other fields, the warning gets no "@price"
                                // substitution.
                                ret.warning = pay_or_reward_dialog.getString("warning");
                            }
                            return ret;
                        }
                        // Only the first entry matching the position counts; if it lacks the
                        // dialog section, later entries are not checked.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseDialogText failed", e);
        }

        return null;
    }
}
