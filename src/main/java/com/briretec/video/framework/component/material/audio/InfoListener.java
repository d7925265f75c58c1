/*
 * Receives MediaPlayer info events for an AudioPlayer's player and tells buffering start from
 * buffering end. onInfo always returns false, so the event is reported as not handled.
 */
package com.briretec.video.framework.component.material.audio;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final AudioPlayer owner;

    InfoListener(AudioPlayer ap) {
        owner = ap;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (owner.callback != null) {
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (owner.callback != null) {
                }
                break;
        }
        return false;
    }
}
