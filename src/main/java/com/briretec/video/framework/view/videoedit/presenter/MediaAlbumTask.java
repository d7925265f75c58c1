/*
 * Runs after a processing run finishes. It drops any current MediaProcessor session, then reports
 * action 1129 with no parameters through the publish presenter's ActionHandler.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import com.briretec.video.app.MediaProcessor;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

class MediaAlbumTask implements Runnable {
    final VideoProcessListener listener;
    final ALHMediaAlbum album;

    MediaAlbumTask(VideoProcessListener listener, ALHMediaAlbum album) {
        this.listener = listener;
        this.album = album;
    }

    @Override
    public void run() {
        if (MediaProcessor.getSession() != null) {
            MediaProcessor.setSession((MediaProcessor.MediaSession) null);
        }

        // The handler is reached through the listener's presenter, so the PublishPresenter must
        // have been built with a non-null ActionHandler.
        listener.presenter.handler.handleAction(1129, null, null);
    }
}
