/*
 * Starts a voice message once it is prepared: it clears preparing, starts the animation on the
 * owner's current holder, then plays.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.briretec.imuikit.message.vo.AudioVO;
import com.taobao.diandian.util.LogFacade;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioMessagePlayer owner;
    final AudioVO audio;

    PlayerPreparedListener(AudioMessagePlayer audioMessagePlayer,final AudioVO audioVO){
        owner=audioMessagePlayer;
        audio=audioVO;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogFacade.info("AudioMessagePlayer", "mediaPlayer.onPrepared:" + audio.url);
        owner.preparing = false;
        // callback is read at prepare time, so a holder adopted by updateHolderState while
        // preparing is the one that animates.
        if (owner.callback != null) {
            owner.callback.playAnimation();
        }
        mediaPlayer.start();
    }

}
