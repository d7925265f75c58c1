/*
 * Click handler for an audio message bubble. It first marks the message as read, then hands the
 * holder and the message's AudioVO to the shared AudioMessagePlayer, along with whether the
 * conversation is a group chat.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.audio.AudioReadStates;
import com.briretec.imuikit.audio.MessageReadHelper;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;

class AudioClickListener implements View.OnClickListener {

    final AudioProvider audioProvider;
    final MessageVO message;
    final AudioProvider.AudioHolder holder;

    AudioClickListener(AudioProvider audioProvider, MessageVO message, AudioProvider.AudioHolder holder) {
        this.audioProvider = audioProvider;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null message ends the click before anything is marked read or played.
        if (message == null) {
            return;
        }
        // Read state is recorded before playback is started.
        MessageReadHelper.markAsRead(audioProvider.imContext, message);
        // The cast throws ClassCastException if message.content is not an AudioVO.
        AudioMessagePlayer.getInstance().play(audioProvider.imContext, holder, (AudioVO) message.content, true, AudioReadStates.isGroupMessage(audioProvider.imContext));
    }

}
