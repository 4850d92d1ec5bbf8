/*
 * Callback through which showing a reward reports success; EmptyAd always reports false.
 */
package com.draveto.module.smartad;

public interface ShowRewardListener {
    void onTaskDone(boolean success);
}
