/*
 * Callback that receives whether SDK initialization succeeded.
 */
package com.draveto.module.smartad;

public interface InitSDKListener {
    void onTaskDone(boolean success);
}
