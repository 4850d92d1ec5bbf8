/*
 * Shows a full-screen dialog that asks the user to watch a rewarded ad for the position set by
 * setPosition. It reports true after a reward is earned and false when the user cancels. Dialog
 * text comes from remote config, then a bundled asset, then string resources, and fills the views
 * before the shared ad is attached and a reward load starts. The ad is released in onDestroyView,
 * and setListener and setPosition must be called before the view is created.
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
import com.draveto.module.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnlockDialog extends DialogFragment {
    public static final String TAG = "UnlockDialog";

    /**
     * Gets true after a reward is earned and false when the cancel button is tapped.
     */
    interface Listener {
        void onTaskDone(boolean result);
    }

    private Listener mListener = null;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Position used to load and show the ad and to pick the matching config entry in
     * parseDialogText.
     */
    private String mPosition = SmartAd.REWARD_DEFAULT;

    public void setPosition(String position) {
        mPosition = position;
    }

    public UnlockDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_unlock);
    }

    /**
     * Shared ad instance, bound to this fragment in onViewCreated and released in onDestroyView.
     */
    private final BaseAd mAd = SmartAd.getInstance();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no listener there is nowhere to report a result, so the dialog closes before any
        // text or ad setup.
        if (mListener == null) {
            dismiss();
            return;
        }
        final Context context = requireContext();
        // The text needs no price, unlike the pay-or-reward dialog.
        DialogText content = getDialogText(context);
        ((TextView) view.findViewById(R.id.title)).setText(content.title);
        ((TextView) view.findViewById(R.id.message)).setText(content.message);
        ((Button) view.findViewById(R.id.btn_yes)).setText(content.buttonReward);
        ((Button) view.findViewById(R.id.btn_no)).setText(content.buttonCancel);
        // The warning view is shown only when the text is non-empty; a null or "" warning leaves
        // the layout default.
        if (!TextUtils.isEmpty(content.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(content.warning);
            view.findViewById(R.id.warning).setVisibility(View.VISIBLE);
        }

        // The reward starts loading as soon as the dialog appears, so it may be ready when the
        // user taps watch.
        mAd.onCreate(UnlockDialog.this);
        mAd.loadReward(mPosition);

        // Cancel closes the dialog first, then reports false.
        view.findViewById(R.id.btn_no).setOnClickListener((v) -> {
            dismiss();

            if (UnlockDialog.this.mListener != null) {
                UnlockDialog.this.mListener.onTaskDone(false);
            }
        });

        view.findViewById(R.id.btn_yes).setOnClickListener((v) -> {
            // showReward returns whether an ad was shown; the callback result says whether the
            // reward was earned, and only then does the dialog close.
            boolean isShown = mAd.showReward(mPosition, (result) -> {
                if (result) {
                    dismiss();

                    if (UnlockDialog.this.mListener != null) {
                        UnlockDialog.this.mListener.onTaskDone(true);
                    }
                } else {
                    // 关掉后，请求下条广告
                    mAd.loadReward();
                }
            });

            // If no ad could be shown, a new load is requested so a later tap can succeed.
            if (!isShown) {
                mAd.loadReward();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the ad bound in onViewCreated before the view is destroyed.
        mAd.onDestroy();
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
        // The state-loss variant keeps a dismiss from an ad callback from throwing if the host
        // state was already saved.
        dismissAllowingStateLoss();
    }

    /**
     * Tries remote config, then the bundled asset, then string resources; each returns null when
     * the text is missing, has no entry for the position, or fails to parse.
     */
    private DialogText getDialogText(Context context) {
        DialogText ret = getRemoteDialogTextConfig(context);
        if (ret != null) {
            return ret;
        } else {
            ret = getLocalDialogTextConfig(context);
            if (ret != null) {
                return ret;
            } else {
                return getDefaultDialogText(context);
            }
        }
    }

    private DialogText getRemoteDialogTextConfig(Context context) {
        // Uses the same config key as the pay-or-reward dialog but reads the "reward_dialog"
        // section, so one document serves both dialogs.
        String jsonText = RemoteConfig.getConfigParams(context, "request_vip_permission_config");
        return parseDialogText(jsonText);
    }

    private DialogText getLocalDialogTextConfig(Context context) {
        String jsonFilePath = "request_vip_permission.json";
        // Without the asset this returns null and the default strings are used.
        if (FileUtils.isAssetExists(context, jsonFilePath)) {
            String jsonText = FileUtils.readAssetsTextFile(context, jsonFilePath);
            return parseDialogText(jsonText);
        }
        return null;
    }

    private DialogText getDefaultDialogText(Context context) {
        DialogText ret = new DialogText();
        ret.title = context.getString(R.string.smartapp_default_style_unlock_title);
        ret.message = context.getString(R.string.smartapp_default_style_unlock_message);
        ret.warning = "";
        // The cancel button uses the platform's standard cancel label.
        ret.buttonCancel = context.getString(android.R.string.cancel);
        ret.buttonReward = context.getString(R.string.smartapp_default_style_unlock_btn_watch_ad);
        return ret;
    }

    /**
     * Display strings for one dialog; warning stays null when the config leaves it out.
     */
    private static class DialogText {
        String title;
        String message;
        String warning;
        String buttonCancel;
        String buttonReward;
    }

    /**
     * Expects
     * {"position_list":[{"position":...,"reward_dialog":{title,message,button_cancel,button_reward,warning?}}]}.
     * A missing required key throws, which is logged, and null is returned.
     */
    private DialogText parseDialogText(String jsonText) {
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
                        if (position_object.has("reward_dialog")) {
                            JSONObject reward_dialog = position_object.getJSONObject("reward_dialog");
                            DialogText ret = new DialogText();
                            ret.title = reward_dialog.getString("title");
                            ret.message = reward_dialog.getString("message");
                            ret.buttonCancel = reward_dialog.getString("button_cancel");
                            ret.buttonReward = reward_dialog.getString("button_reward");
                            if (reward_dialog.has("warning")) {
                                ret.warning = reward_dialog.getString("warning");
                            }
                            return ret;
                        }
                        // Only the first entry matching the position counts; if it lacks
                        // "reward_dialog", later entries are not checked.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Bad JSON is logged instead of thrown, so getDialogText falls back to the next
            // source.
            Log.e(TAG, "parseDialogText failed", e);
        }

        return null;
    }
}
