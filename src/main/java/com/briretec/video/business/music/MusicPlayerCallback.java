/*
 * Turns AudioPlayer events into screen updates. Prepared calls the caller's listener, start sets
 * selection state 1, and pause or stop set 0. Progress goes to the content view as code 1029 with
 * the PROGRESS value.
 */
package com.briretec.video.business.music;

import com.briretec.video.business.music.audio.Listener;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.audio.PlayerCallback;

class MusicPlayerCallback implements PlayerCallback {
    final AHMusicController controller;
    final Listener listener;

    MusicPlayerCallback(AHMusicController controller, Listener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onStart() {
        controller.notifyTabSelected(1);
    }

    @Override
    public void onPause() {
        controller.notifyTabSelected(0);
    }

    @Override
    public void onStop() {
        controller.notifyTabSelected(0);
    }

    @Override
    public void onProgress(float progress) {
        if (controller.contentView != null) {
            EventParams event = EventParams.obtain();
            event.put(EventKeys.PROGRESS, progress);
            controller.contentView.dispatchAction(1029, event, null);
            // The event is recycled as soon as dispatchAction returns.
            event.recycle();
        }
    }

}
