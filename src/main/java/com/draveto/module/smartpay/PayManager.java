/*
 * Process-wide singleton holding the payment channels. setChannelName chooses the channel,
 * initInFirstActivity rebuilds the list with one ChannelPay for it, and getPayList exposes that
 * list. reset restores every field to its default. The first-activity flag is only stored here;
 * callers set it and read it.
 */
package com.draveto.module.smartpay;

import androidx.fragment.app.FragmentActivity;

import com.draveto.module.smartpay.channel.ChannelPay;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    private static final PayManager gInstance = new PayManager();

    private String mChannelName = "default";
    private boolean mInitedInFirstActivity = false;
    private final ArrayList<BasePay> mPayList = new ArrayList<>();

    public static PayManager getInstance() {
        return gInstance;
    }

    public void reset() {
        mChannelName = "default";
        mInitedInFirstActivity = false;
        mPayList.clear();
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public boolean isInitedInFirstActivity() {
        return mInitedInFirstActivity;
    }

    public void setInitedInFirstActivity() {
        mInitedInFirstActivity = true;
    }

    // 首个界面出现时接入渠道的支付
    public void initInFirstActivity(FragmentActivity activity) {
        // Clearing first keeps repeated calls from stacking several ChannelPay entries.
        mPayList.clear();
        // The channel name is read at this point, so setChannelName must be called before this
        // method to take effect.
        mPayList.add(new ChannelPay(mChannelName));
    }

    /**
     * Returns the live list, so a later reset or init also empties or changes what callers hold.
     */
    public List<BasePay> getPayList() {
        return mPayList;
    }
}
