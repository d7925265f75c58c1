/*
 * Callback that hands over a video view once it is ready.
 */
package com.briretec.video.business.edit.view;

import com.briretec.video.framework.view.ALHAbsVideoView;

public interface VideoViewListener {
    void onVideoViewReady(ALHAbsVideoView videoView);
}
