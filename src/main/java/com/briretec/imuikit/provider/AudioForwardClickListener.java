/*
 * Click handler that marks an audio message as read and then asks the shared AudioConvertManager
 * to convert it. The conversation id comes from the provider's imContext at click time.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.audio.AudioConvertManager;
import com.briretec.imuikit.audio.MessageReadHelper;
import com.briretec.imuikit.message.vo.MessageVO;

class AudioForwardClickListener implements View.OnClickListener {
    final AudioProvider audioProvider;
    final MessageVO message;

    AudioForwardClickListener(AudioProvider audioProvider, MessageVO message) {
        this.audioProvider = audioProvider;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Read state is recorded before conversion is requested.
        MessageReadHelper.markAsRead(audioProvider.imContext, message);
        AudioConvertManager.getInstance().convertAudio(audioProvider.imContext, audioProvider.imContext.getConversationInfo().conversationId, message);
    }
}
