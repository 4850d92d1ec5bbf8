/*
 * Callback through which showing a popup reports success; EmptyAd always reports false.
 */
package com.draveto.module.smartad;

public interface ShowPopupListener {
    void onTaskDone(boolean success);
}
