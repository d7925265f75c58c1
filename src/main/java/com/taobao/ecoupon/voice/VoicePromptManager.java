package com.taobao.ecoupon.voice;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;
import com.taobao.selvodor.GlobalConfig;

/**
 * Plays the voice prompt of the doctor's work notices: scene 1 is the listen test from the prompt
 * settings page, scene 2 a notice that just arrived. One prompt plays at a time; a new one stops the
 * one still playing.
 */
public class VoicePromptManager {

    private static final VoicePromptManager INSTANCE = new VoicePromptManager();
    private MediaPlayer player;

    public static VoicePromptManager getInstance() {
        return INSTANCE;
    }

    public synchronized void playPrompt(int scene, AHIMNotice notice) {
        LogFacade.info("VoicePromptManager", "playPrompt scene=" + scene + " notice=" + notice);
        stop();
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (sound == null) {
            return;
        }
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mediaPlayer.setDataSource(GlobalConfig.getApplication(), sound);
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
            LogFacade.error("VoicePromptManager", "playPrompt error:" + e.getMessage());
        }
    }

    private synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
