/*
 * Posted by scheduleAudio via plain post when no earlier clip should still be playing. It plays
 * the stored type on the play thread after any tasks already queued there.
 */
package com.alibaba.security.realidentity;

import com.alibaba.security.realidentity.service.media.audio.RPMediaPlayManager;

public class ImmediatePlayTask implements Runnable {
    public final FaceSoundPlayer player;
    public final RPMediaPlayManager.AudioType type;
    
    public ImmediatePlayTask(FaceSoundPlayer faceSoundPlayer, RPMediaPlayManager.AudioType audioType) {
        this.player = faceSoundPlayer;
        this.type = audioType;
    }
    
    @Override
    public void run() {
        this.player.playNow(this.type);
    }
}
