/*
 * Forwards the end of FloatWindowService's shrink ScaleAnimation to service.onAnimationFinished,
 * first logging the service's videoView under its logTag; the start and repeat callbacks do
 * nothing.
 */
package com.briretec.client.livebase.scene;

import android.view.animation.Animation;

import com.taobao.diandian.util.LogFacade;

class FloatWindowAnimationListener implements Animation.AnimationListener{
    final FloatWindowService service;

    FloatWindowAnimationListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogFacade.warn(service.logTag,"onAnimationEnd, textureView = " + service.videoView);
        service.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
