/*
 * Callback through which a native-ad load reports success; EmptyAd always reports false.
 */
package com.draveto.module.smartad;

public interface LoadNativeListener {
    void onTaskDone(boolean success);
}
