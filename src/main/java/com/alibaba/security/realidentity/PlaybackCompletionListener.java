/*
 * Frees the clip's file descriptor when MediaPlayer reports completion and clears the field, so
 * playNow does not close it a second time. A failure to close is only logged under the player's
 * tag.
 */
package com.alibaba.security.realidentity;

import android.media.MediaPlayer;

import java.io.IOException;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FaceSoundPlayer player;
    
    public PlaybackCompletionListener(FaceSoundPlayer faceSoundPlayer) {
        this.player = faceSoundPlayer;
    }
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            if (this.player.currentDescriptor != null) {
                this.player.currentDescriptor.close();
                this.player.currentDescriptor = null;
            }
        } catch (IOException e) {
            RPLog.e(FaceSoundPlayer.TAG, e);
        }
    }
}
