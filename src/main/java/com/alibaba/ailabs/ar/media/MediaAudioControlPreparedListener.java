/*
 * Runs when a MediaAudioControl player finishes preparing and acts through owner, which must be
 * set beforehand: it starts playback, or it stops the player if stop ran during preparation.
 */
package com.alibaba.ailabs.ar.media;

import android.media.MediaPlayer;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaAudioControlPreparedListener implements MediaPlayer.OnPreparedListener {

    public static transient IpChange $ipChange;
    public MediaAudioControl owner;

    @Override
    public void onPrepared(MediaPlayer mp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
            return;
        }

        if (!owner.mediaExit) {
            mp.start();
            if (owner.mediaPause || owner.enterBackground) {
                mp.pause();
            }
            // The player is marked ready even when it was paused here, so a later resume can start
            // it.
            owner.readyToPlay = true;
        } else {
            owner.readyToPlay = false;
            mp.stop();
        }
    }
}
