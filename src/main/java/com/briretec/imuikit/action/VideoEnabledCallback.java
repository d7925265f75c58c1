/*
 * Stores MediaProcessor's boolean answer in MediaPlugin's static videoEnabled flag, which
 * MediaAlbumCallback checks before compressing images.
 */
package com.briretec.imuikit.action;

import com.briretec.video.app.MediaProcessor;

class VideoEnabledCallback implements MediaProcessor.BooleanCallback{

    final MediaPlugin plugin;

    VideoEnabledCallback(MediaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onResult(boolean b) {
        plugin.videoEnabled = b;
    }
}
