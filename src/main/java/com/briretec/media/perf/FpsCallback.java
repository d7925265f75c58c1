/*
 * Receives the frames-per-second figure reported once a second by FpsMonitor.
 */
package com.briretec.media.perf;

public interface FpsCallback {
    void onDataCallBack(float fps);
}
