/*
 * Treats a failure of the notice sound like its completion. It clears preparing, releases the
 * player and posts the same ConvInfoText2 event, so the flow after a voice message goes on even
 * when the notice cannot play.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.ConvInfoText2;
import com.briretec.imuikit.message.vo.AudioVO;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class NoticeErrorListener implements MediaPlayer.OnErrorListener {

    final AudioMessagePlayer owner;
    final AudioVO audio;
    final ChatContext message;

    NoticeErrorListener(AudioMessagePlayer audioMessagePlayer,final AudioVO audioVO, final ChatContext chatContext){
        owner=audioMessagePlayer;
        audio=audioVO;
        message=chatContext;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogFacade.error("AudioMessagePlayer", "mediaPlayer.onError:what=" + what + ", extra=" + extra);
        owner.preparing = false;
        owner.resetPlayer();
        if (audio != null) {
            ConvInfoText2 convInfoText2 = new ConvInfoText2(message, audio.mid);
            EventBus.getDefault().post(convInfoText2);
        }
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }
}
