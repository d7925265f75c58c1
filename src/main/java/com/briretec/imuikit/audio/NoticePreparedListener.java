/*
 * Starts the notice sound as soon as MediaPlayer has prepared it, clearing the owner's preparing
 * flag first; no holder animation is involved.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.taobao.diandian.util.LogFacade;

class NoticePreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioMessagePlayer owner;

    NoticePreparedListener(AudioMessagePlayer audioMessagePlayer){
        owner=audioMessagePlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogFacade.info("AudioMessagePlayer", "mediaPlayer.onPrepared: Notice");
        owner.preparing = false;
        mediaPlayer.start();
    }

}
