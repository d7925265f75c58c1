/*
 * Runs when asynchronous preparation finishes: it clears the preparing flag, applies the audio
 * settings, starts the sound and then launches the progress task.
 */
package com.taobao.selvodor.record;

import android.media.MediaPlayer;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.diandian.util.TaoLog;

class RecordPreparedListener implements MediaPlayer.OnPreparedListener {
    final RecordPlayer owner;
    final ConsultDetailListItem item;

    RecordPreparedListener(RecordPlayer owner, ConsultDetailListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        TaoLog.debugTagged("RecordPlayer", "mediaPlayer.onPrepared:" + item.dialogContentVO.radio);
        owner.preparing = false;
        owner.resetAudioSetting();
        mp.start();
        // Executed after start so the task's polls find the player already playing.
        owner.progressTask.execute();
    }
}
