/*
 * Callback through which a popup load reports success; EmptyAd always reports false.
 */
package com.draveto.module.smartad;

public interface LoadPopupListener {
    void onTaskDone(boolean success);
}
