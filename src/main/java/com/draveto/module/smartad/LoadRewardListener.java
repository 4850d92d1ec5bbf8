/*
 * Callback through which a reward load reports success; EmptyAd always reports false.
 */
package com.draveto.module.smartad;

public interface LoadRewardListener {
    void onTaskDone(boolean success);
}
