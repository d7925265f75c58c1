/*
 * When the second player starts rendering video, stores the video's width and height on the play
 * view. It then asks the play view to lay out both video views, passed in the same first and
 * second order as for the first player.
 */
package com.briretec.video.framework.view.localmedia;

import android.media.MediaPlayer;

class SecondaryInfoListener implements MediaPlayer.OnInfoListener {
    final SecondaryPreparedListener preparedListener;

    SecondaryInfoListener(SecondaryPreparedListener secondaryPreparedListener) {
        this.preparedListener = secondaryPreparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Any exception from the size query or the layout is swallowed, so this callback
            // cannot end playback.
            try {
                preparedListener.playView.videoWidth = mp.getVideoWidth();
                preparedListener.playView.videoHeight = mp.getVideoHeight();
                preparedListener.playView.layoutVideos(mp.getVideoWidth(), mp.getVideoHeight(), preparedListener.playView.firstVideoView, preparedListener.playView.secondVideoView);
            } catch (Exception ignore) {
            }
        }
        // Returns false, reporting the info as not handled here, for every code including
        // rendering start.
        return false;
    }
}
