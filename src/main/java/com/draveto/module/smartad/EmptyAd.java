/*
 * Ad implementation that does nothing. Every load and show call reports failure at once by calling
 * the listener's onTaskDone(false) on the calling thread, if a listener is given. The show and
 * enable checks return false. loadBanner leaves the container untouched, so the layout keeps
 * whatever it already held. Callers therefore get an immediate negative answer instead of waiting
 * for a platform.
 */
package com.draveto.module.smartad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 无广告：广告被移除或未配置广告平台时使用，什么都不加载、不展示
 */
public class EmptyAd extends BaseAd {

    @Override
    public String getPlatformName() {
        return "empty";
    }

    @Override
    public void loadBanner(String position, ViewGroup container) {
    }

    @Override
    public void loadPopup(String position, LoadPopupListener loadPopupListener) {
        // Null listeners are skipped, so callers may pass none.
        if (loadPopupListener != null) {
            loadPopupListener.onTaskDone(false);
        }
    }

    @Override
    public boolean showPopup(String position, ShowPopupListener showPopupListener) {
        if (showPopupListener != null) {
            showPopupListener.onTaskDone(false);
        }
        return false;
    }

    @Override
    public boolean isRewardEnable(String position) {
        return false;
    }

    @Override
    public void loadReward(String position, LoadRewardListener loadRewardListener) {
        if (loadRewardListener != null) {
            loadRewardListener.onTaskDone(false);
        }
    }

    @Override
    public boolean showReward(String position, ShowRewardListener showRewardListener) {
        if (showRewardListener != null) {
            showRewardListener.onTaskDone(false);
        }
        return false;
    }

    @Override
    public void loadNative(String position, int expressImageWidth, int count, LoadNativeListener listener) {
        if (listener != null) {
            listener.onTaskDone(false);
        }
    }

    @Override
    public boolean isSplashEnable(String position, Activity activity) {
        return false;
    }

    @Override
    public boolean showSplash(Activity activity) {
        return false;
    }
}
