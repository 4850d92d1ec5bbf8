// Stand-in for the TT (Pangle) ad platform: its SDK and ad network are not available here,
// so no ad is loaded, shown or rewarded and every listener is told false.
package com.draveto.module.smartad.ttad;

import android.app.Activity;
import android.view.ViewGroup;

import com.draveto.module.smartad.BaseAd;
import com.draveto.module.smartad.LoadNativeListener;
import com.draveto.module.smartad.LoadPopupListener;
import com.draveto.module.smartad.LoadRewardListener;
import com.draveto.module.smartad.ShowPopupListener;
import com.draveto.module.smartad.ShowRewardListener;

public class Ttad extends BaseAd {

    @Override
    public String getPlatformName() {
        return "ttad";
    }

    @Override
    public void loadBanner(String position, ViewGroup container) {
    }

    @Override
    public void loadPopup(String position, LoadPopupListener loadPopupListener) {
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
