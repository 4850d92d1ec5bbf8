/*
 * Defines the common contract for one ad platform: subclasses supply the platform name and the
 * banner, popup, reward, native and splash operations. The base class stores the shared AdConfig
 * and the host activity, and turns each shorter overload into a call on the full abstract method,
 * using default positions from SmartAd. SmartAd.getInstance builds an instance reflectively and
 * calls config before handing it out. onCreate must then run before any call that needs the
 * activity, such as the screen-width native load. The lifecycle hooks here are empty or succeed at
 * once, so a platform overrides only what it needs.
 */
package com.draveto.module.smartad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draveto.module.utils.Utils;

public abstract class BaseAd {
    protected enum FakeResult {
        DEFAULT,
        ALWAYS_SUCCESS,
        ALWAYS_FAILED
    }

    /**
     * Set by config, which SmartAd.getInstance calls on every new instance before returning it.
     */
    protected AdConfig mAdConfig;
    /**
     * Set only by onCreate and null until then, so any method that reads it needs onCreate to run
     * first.
     */
    protected FragmentActivity mActivity;
    /**
     * Starts at ALWAYS_SUCCESS rather than DEFAULT; only setFakeResult changes it here.
     */
    protected FakeResult mFakeResult = FakeResult.ALWAYS_SUCCESS;

    @MainThread
    public void setFakeResult(FakeResult fakeResult) {
        mFakeResult = fakeResult;
    }

    @MainThread
    public void config(AdConfig adConfig) {
        mAdConfig = adConfig;
    }

    @MainThread
    public void initInApp(Application app) {
    }

    @MainThread
    public void initSDK(Context context, InitSDKListener initSDKListener) {
        // Default for platforms without an SDK step: it reports success synchronously, before
        // returning, and a null listener is simply skipped.
        if (initSDKListener != null) {
            initSDKListener.onTaskDone(true);
        }
    }

    @MainThread
    public void onCreate(FragmentActivity activity) {
        mActivity = activity;
    }

    @MainThread
    public void onCreate(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so call this only while the
        // fragment is attached to its activity.
        onCreate(fragment.requireActivity());
    }

    @MainThread
    public void onDestroy() {
    }

    @MainThread
    public void initInFirstActivity() {
    }

    @MainThread
    public abstract String getPlatformName();

    @MainThread
    public void loadBanner(ViewGroup container) {
        loadBanner(SmartAd.BANNER_DEFAULT, container);
    }

    @MainThread
    public abstract void loadBanner(String position, ViewGroup container);

    @MainThread
    public void loadPopup(String position) {
        loadPopup(position, null);
    }

    @MainThread
    public abstract void loadPopup(String position, LoadPopupListener loadPopupListener);

    public void loadPopup() {
        loadPopup(SmartAd.POPUP_DEFAULT, null);
    }

    public boolean showPopup(String position) {
        return showPopup(position, null);
    }

    public abstract boolean showPopup(String position, ShowPopupListener showPopupListener);

    public boolean showPopup() {
        return showPopup(SmartAd.POPUP_DEFAULT, null);
    }

    @SuppressWarnings("unused")
    public boolean isRewardEnable() {
        return isRewardEnable(SmartAd.REWARD_DEFAULT);
    }

    @MainThread
    public abstract boolean isRewardEnable(String position);

    @SuppressWarnings("unused")
    public void loadReward(LoadRewardListener listener) {
        loadReward(SmartAd.REWARD_DEFAULT, listener);
    }

    @MainThread
    public abstract void loadReward(String position, LoadRewardListener loadRewardListener);

    @SuppressWarnings("unused")
    public void loadReward(String position) {
        loadReward(position, null);
    }

    @SuppressWarnings("unused")
    public void loadReward() {
        loadReward(SmartAd.REWARD_DEFAULT, null);
    }

    public boolean showReward(String position) {
        return showReward(position, null);
    }

    public abstract boolean showReward(String position, ShowRewardListener showRewardListener);

    @SuppressWarnings("unused")
    public boolean showReward(ShowRewardListener showRewardListener) {
        return showReward(SmartAd.REWARD_DEFAULT, showRewardListener);
    }

    @SuppressWarnings("unused")
    public boolean showReward() {
        return showReward(SmartAd.REWARD_DEFAULT, null);
    }

    @MainThread
    public void loadNative(String position, int count, LoadNativeListener listener) {
        // Sizes the express image to the screen width of mActivity, so onCreate must have set the
        // activity first; for example, loadNative(NATIVE_DEFAULT, 2, l) becomes a request for two
        // ads at full screen width.
        loadNative(position, Utils.getScreenWidth(mActivity), count, listener);
    }

    @MainThread
    public abstract void loadNative(String position, int expressImageWidth,
                                    int count, LoadNativeListener listener);

    @MainThread
    public void loadNative(String position, LoadNativeListener listener) {
        // Asks for a single ad and goes through the screen-width overload above, so it has the
        // same onCreate precondition.
        loadNative(position, 1, listener);
    }

    @MainThread
    public void loadNative(LoadNativeListener listener) {
        loadNative(SmartAd.NATIVE_DEFAULT, 1, listener);
    }

    public boolean isSplashEnable(Activity activity) {
        return isSplashEnable(SmartAd.SPLASH_DEFAULT, activity);
    }

    public abstract boolean isSplashEnable(String position, Activity activity);

    public abstract boolean showSplash(Activity activity);
}
