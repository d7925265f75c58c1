/*
 * Lists the hooks a host screen calls on a video edit controller: permission results, the root
 * view, key events, and resume, pause and stop.
 */
package com.briretec.video.business.publish.controller;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 视频编辑控制器接口
 */
public interface EditPanelLifecycle {
    void onRequestPermissionsResult(int req, @NonNull String[] strings, @NonNull int[] ints);

    View getView();

    boolean dispatchKeyEvent(int input, KeyEvent key);

    void onResume3();

    void onPause3();

    void onStop();
}
