/*
 * Fragment counterpart of BaseActivity that ties the shared ad and analytics instances to the view
 * lifecycle and offers the same permission and logging helpers. Unlike the activity, it runs the
 * first-time ad, analytics and payment setup from any fragment, not only from the main activity.
 * Each setup is guarded by its module's inited flag. onBackPressed returns false unless a subclass
 * overrides it.
 */
package com.draveto.module.smartapp.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draveto.module.smartad.BaseAd;
import com.draveto.module.smartad.SmartAd;
import com.draveto.module.smartanalytics.BaseAnalytics;
import com.draveto.module.smartanalytics.SmartAnalytics;
import com.draveto.module.smartpay.PayManager;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    private final BaseAd mAd = SmartAd.getInstance();
    private final BaseAnalytics mAnalytics = SmartAnalytics.getInstance();

    public BaseFragment() {
    }

    public BaseFragment(@LayoutRes int id) {
        super(id);
    }

    /**
     * Runs on view creation, so these hooks fire again each time the view is rebuilt.
     * onDestroyView is the matching teardown.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAd.onCreate(this);
        if (!SmartAd.isInitedInFirstActivity()) {
            mAd.initInFirstActivity();
            // Here readyToShowSplash is called only together with the first-time ad setup, whereas
            // BaseActivity calls it on every main-activity creation.
            SmartAd.readyToShowSplash();
            SmartAd.setInitedInFirstActivity();
        }
        mAnalytics.onCreate(requireContext());
        if (!SmartAnalytics.isInitedInFirstActivity()) {
            mAnalytics.initInFirstActivity();
            SmartAnalytics.setInitedInFirstActivity();
        }
        if (!PayManager.getInstance().isInitedInFirstActivity()) {
            // requireActivity and requireContext do not throw here, since onViewCreated runs while
            // the fragment is attached.
            PayManager.getInstance().initInFirstActivity(requireActivity());
            PayManager.getInstance().setInitedInFirstActivity();
        }
    }

    @Override
    public void onDestroyView() {
        mAnalytics.onDestroy();
        mAd.onDestroy();
        super.onDestroyView();
    }

    public BaseAd getAd() {
        return mAd;
    }

    //商业化的条件判断
    public void requestVipPermission(BaseActivity.Listener listener) {
        requestVipPermission(SmartAd.REWARD_DEFAULT, listener);
    }

    public void requestVipPermission(String adPosition, BaseActivity.Listener listener) {
        if (listener != null) listener.onPermissionGranted();
    }


    public void logEvent(String eventId) {
        mAnalytics.logEvent(eventId);
    }

    public void logEvent(String eventId, Map<String, Object> params) {
        mAnalytics.logEvent(eventId, params);
    }

    public boolean onBackPressed() {
        return false;
    }
}
