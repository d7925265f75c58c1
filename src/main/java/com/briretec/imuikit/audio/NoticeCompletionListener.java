/*
 * Runs when the notice sound after a voice message ends. It releases the owner's player and posts
 * ConvInfoText2 with the chat context and the finished audio's mid.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.ConvInfoText2;
import com.briretec.imuikit.message.vo.AudioVO;

import de.greenrobot.event.EventBus;

class NoticeCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioMessagePlayer owner;
    final AudioVO audio;
    final ChatContext message;

    NoticeCompletionListener(AudioMessagePlayer audioMessagePlayer,final AudioVO audioVO, final ChatContext chatContext){
        owner=audioMessagePlayer;
        audio=audioVO;
        message=chatContext;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.resetPlayer();
        // The reset above runs even when audio is null; in that case no event is posted.
        if (audio == null) {
            return;
        }
        ConvInfoText2 convInfoText2 = new ConvInfoText2(message, audio.mid);
        EventBus.getDefault().post(convInfoText2);
    }

}
