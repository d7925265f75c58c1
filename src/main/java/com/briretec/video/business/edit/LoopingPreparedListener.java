/*
 * Prepared listener for the preview player that switches looping on once the video view is ready,
 * so playback repeats.
 */
package com.briretec.video.business.edit;

import com.briretec.video.business.edit.view.VideoViewListener;
import com.briretec.video.framework.view.ALHAbsVideoView;

class LoopingPreparedListener implements VideoViewListener {
    final AHPreviewViewController preview;

    LoopingPreparedListener(AHPreviewViewController preview) {
        this.preview = preview;
    }

    @Override
    public void onVideoViewReady(ALHAbsVideoView view) {
        view.setLooping(true);
    }
}
