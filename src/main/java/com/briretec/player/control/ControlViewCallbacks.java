/*
 * Contract a controller view implements: it receives a PlayerControlWrapper, renders progress and
 * play state, exposes its View and animates controls.
 */
package com.briretec.player.control;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public interface ControlViewCallbacks {
    //给出一个播放器的控制代理
    void attachControl(@NonNull PlayerControlWrapper controlWrapper);

    //进度条更新
    void setProgress(int duration, int position);

    View getView();
    void animateControls(boolean show, Animation animation);

    //播放状态改变
    void setPlayState(int state);
}
