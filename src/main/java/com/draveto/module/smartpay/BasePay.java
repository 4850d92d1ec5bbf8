/*
 * Base for one payment channel. The host hands over its activity in onCreate and clears it in
 * onDestroy. Subclasses answer, per position, whether paying is enabled and what it costs, and run
 * the payment, reporting through Listener.
 */
package com.draveto.module.smartpay;

import androidx.fragment.app.FragmentActivity;

public abstract class BasePay {

    public interface Listener {
        void onTaskDone(boolean result);
    }

    protected FragmentActivity mActivity;

    public void onCreate(FragmentActivity activity) {
        mActivity = activity;
    }

    public void onDestroy() {
        mActivity = null;
    }

    public abstract boolean isEnable(String position);

    public abstract int getPrice(String position);

    public abstract void pay(String position, Listener listener);
}
