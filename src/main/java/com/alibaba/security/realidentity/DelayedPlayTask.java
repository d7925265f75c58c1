/*
 * Posted by scheduleAudio via postDelayed when an earlier clip should still be playing. When it
 * fires on the play thread, it plays the stored type at once.
 */
package com.alibaba.security.realidentity;

import com.alibaba.security.realidentity.service.media.audio.RPMediaPlayManager;

public class DelayedPlayTask implements Runnable {
    public final FaceSoundPlayer player;
    public final RPMediaPlayManager.AudioType type;
    
    public DelayedPlayTask(FaceSoundPlayer faceSoundPlayer, RPMediaPlayManager.AudioType audioType) {
        this.player = faceSoundPlayer;
        this.type = audioType;
    }
    
    @Override
    public void run() {
        this.player.playNow(this.type);
    }
}
