// Stand-in for the store channel's billing (e.g. vivo pay): its SDK and payment service are not
// available here, so it offers every position at a fixed price and every payment ends unpaid.
package com.draveto.module.smartpay.channel;

import android.util.Log;

import com.draveto.module.smartpay.BasePay;

public class ChannelPay extends BasePay {
    private static final int PRICE = 6;

    private final String mChannelName;

    public ChannelPay(String channelName) {
        mChannelName = channelName;
    }

    @Override
    public boolean isEnable(String position) {
        return true;
    }

    @Override
    public int getPrice(String position) {
        return PRICE;
    }

    @Override
    public void pay(String position, Listener listener) {
        Log.i("ChannelPay", "no " + mChannelName + " billing here, " + position + " stays unpaid");
        listener.onTaskDone(false);
    }
}
