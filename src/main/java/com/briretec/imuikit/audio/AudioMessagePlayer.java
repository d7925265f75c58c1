/*
 * Plays chat voice messages one at a time through a single MediaPlayer shared by the whole
 * process. play chooses between switching to another message, stopping, pausing and resuming.
 * startPlayback fetches uncached files through RecordDownloader and continues when a matching
 * DownloadEvent arrives, since the constructor registers with EventBus. When a message finishes, a
 * bundled notice sound plays, and the notice listeners reset the player and post ConvInfoText2.
 * switchPlayback sets currentMessage, currentAudio and callback together and resetPlayer clears
 * them together; the listener classes also write preparing and read callback.
 */
package com.briretec.imuikit.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.provider.AudioProvider;
import com.briretec.imuikit.utils.ToastUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

/**
 * 音频播放器，统一处理音频播放问题
 */

public class AudioMessagePlayer {

    private static AudioMessagePlayer instance;

    private MediaPlayer mediaPlayer;

    private ChatContext currentMessage;

    private AudioVO currentAudio;

    /**
     * The holder whose loading and animation follow this player; it is package-private so the
     * listener classes can drive it.
     */
    AudioProvider.AudioHolder callback;

    /**
     * True from prepareAsync until a prepared or error listener clears it.
     */
    boolean preparing;

    public static AudioMessagePlayer getInstance() {
        if (instance == null) {
            synchronized (AudioMessagePlayer.class) {
                if (instance == null) {
                    instance = new AudioMessagePlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Registering here means the single instance receives DownloadEvent for its whole life.
     */
    private AudioMessagePlayer() {
        EventBus.getDefault().register(this);
    }

    /**
     * For a different message, the player switches to it whatever playPause says. For the same
     * message with playPause false, a playing clip stops and an idle one restarts from the
     * beginning. With playPause true, a playing clip pauses and a paused one resumes. The hint
     * toast only follows a switch or a resume.
     */
    public void play(ChatContext message, AudioProvider.AudioHolder holder, AudioVO audio, boolean grayStyle, boolean playPause) {
        if (audio == null) {
            return;
        }

        // The per-conversation flag from AudioReadStates selects earpiece routing when it is true.
        boolean earSpeaker = AudioReadStates.isMessagePlayed(message);
        if (!isCurrentAudio(message, audio) || !playPause) {
            if (!isCurrentAudio(message, audio) || !isPlaying()) {
                applyAudioRouting(earSpeaker);
                switchPlayback(message, holder, audio);
            } else {
                if (callback != null) {
                    callback.hideLoadingAndStop();
                }
                // stopPlayback releases the player and clears the current message, so the next tap
                // starts over.
                stopPlayback();
                return;
            }
        } else {
            //点正在播放的，暂停播放
            if (isPlaying()) {
                pausePlayback();
                if (callback != null) {
                    callback.stopAnimation();
                }
                return;
            } else {
                applyAudioRouting(earSpeaker);
                // Calls start on the existing player, and does nothing if no player exists.
                resumePlayback();
                if (callback != null) {
                    callback.playAnimation();
                }
            }
        }
        if (grayStyle) {
            showPlaybackHint(message, earSpeaker);
        }
    }

    private void showPlaybackHint(ChatContext message, boolean earSpeaker) {
        // Volume is checked first, so at zero only the volume toast appears, even in earpiece
        // mode.
        int currentVolume = ((AudioManager) GlobalConfig.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            ToastUtils.showToast(message.getContext(), "请调大音量后播放", R.drawable.ah_im_uikit_icon_audio_volume_notice);
        } else if (earSpeaker) {
            ToastUtils.showToast(message.getContext(), "切换听筒播放模式\n请贴近手机聆听", R.drawable.ah_chat_earphone_mode);
        }
    }

    private void switchPlayback(ChatContext message, AudioProvider.AudioHolder holder, AudioVO audio) {
        // The previous holder's UI is cleared and its player released before the new fields are
        // set. The fields must be set before startPlayback so the download handler and the
        // prepared listener find the new holder.
        if (callback != null) {
            callback.hideLoadingAndStop();
        }
        stopPlayback();
        currentMessage = message;
        callback = holder;
        currentAudio = audio;
        startPlayback(audio);
    }

    private void startPlayback(AudioVO audio) {
        LogFacade.info("AudioMessagePlayer", "start:" + audio);
        if (TextUtils.isEmpty(audio.url)) {
            return;
        }
        //如果没下载到本地 不播放 下载
        if (!RecordDownloader.getInstance().isCached(audio.url)) {
            // Avoids a second download of the same url; the DownloadEvent handler starts playback
            // once the file is ready.
            if (!RecordDownloader.isDownloading(audio.url)) {
                RecordDownloader.getInstance().download(audio.url);
            }
            if (callback != null) {
                callback.showLoading();
            }
            return;
        }
        // A player is built only when none exists; after stopPlayback or resetPlayer it is null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            String playUrl;
            try {
                // 处理url本地化和播放逻辑
                playUrl = RecordDownloader.getInstance().getLocalPath(audio.url);
                LogFacade.info("AudioMessagePlayer", "mediaPlayer.setDataSource:" + playUrl);
                mediaPlayer.setDataSource(playUrl);
            } catch (Exception error) {
                LogFacade.error("AudioMessagePlayer", "mediaPlayer.setDataSource Error:" + error.getMessage());
            }
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            try {
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, audio));
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
                mediaPlayer.prepareAsync();
                // Set after prepareAsync returns; the prepared and error listeners clear it.
                preparing = true;
            } catch (IllegalStateException error) {
                LogFacade.error("AudioMessagePlayer", "mediaPlayer.onPrepare Error:" + error.getMessage());
            }
        }

    }

    /**
     * 根据audio播放完成，播放提示音
     */
    private void playNoticeSound(ChatContext message, AudioVO audio) {
        try {
            // resetPlayer runs just before this method, so this normally builds a fresh player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // 处理assets目录下的mp3
            AssetFileDescriptor afd = message.getContext().getAssets().openFd("ah_audio_play_complete.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnPreparedListener(new NoticePreparedListener(this));
            // The finished message and audio go to the notice listeners because resetPlayer has
            // already cleared currentMessage and currentAudio.
            mediaPlayer.setOnErrorListener(new NoticeErrorListener(this, audio, message));
            mediaPlayer.setOnCompletionListener(new NoticeCompletionListener(this, audio, message));
            mediaPlayer.prepareAsync();
            preparing = true;
        } catch (Exception e) {
            // On any failure nothing is posted, so ConvInfoText2 is sent only through the notice
            // listeners.
            LogFacade.error("AudioMessagePlayer", "playNoticeAudio:" + e.getMessage());
        }
    }

    /**
     * 根据当前播放状态刷新音频条目的显示
     */
    public void updateHolderState(ChatContext message, AudioProvider.AudioHolder holder, AudioVO audio) {
        // Called when a view is bound. For the current audio, a playing clip animates and its
        // holder is adopted. While preparing, the holder is adopted so PlayerPreparedListener
        // animates it. While downloading, only the loading state is shown. Every other case clears
        // the holder.
        if (isCurrentAudio(message, audio)) {
            if (isPlaying()) {
                holder.playAnimation();
                callback = holder;
                return;
            }
            if (preparing) {
                callback = holder;
                return;
            }
            if (RecordDownloader.isDownloading(audio.url)) {
                holder.showLoading();
                return;
            }
        }
        holder.hideLoadingAndStop();
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            LogFacade.info("AudioMessagePlayer", "pause:" + currentAudio);
            mediaPlayer.pause();
        }
    }

    private void resumePlayback() {
        LogFacade.info("AudioMessagePlayer", "resume:" + currentAudio);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops the player, then releases it through resetPlayer, which also clears the holder and the
     * current message.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            LogFacade.info("AudioMessagePlayer", "stop:" + currentAudio);
            mediaPlayer.stop();
            resetPlayer();
        }
    }

    /**
     * The message and audio are copied first because resetPlayer nulls them before the notice
     * sound needs them.
     */
    final void onPlaybackCompleted() {
        LogFacade.info("AudioMessagePlayer", "complete:" + currentAudio);
        ChatContext message = currentMessage;
        AudioVO audio = currentAudio;
        resetPlayer();
        playNoticeSound(message, audio);
    }

    /**
     * Works with or without a player; the holder is told to stop before the reference is dropped.
     */
    final void resetPlayer() {
        LogFacade.info("AudioMessagePlayer", "reset:" + currentAudio);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (callback != null) {
            callback.hideLoadingAndStop();
        }
        currentMessage = null;
        callback = null;
        currentAudio = null;
    }

    /**
     * Passed to requestAudioFocus; focus changes are ignored.
     */
    private static void onAudioFocusChanged(final int focusChange) {
        // 焦点变化不做处理
    }

    public void applyAudioRouting(boolean earSpeaker){
        try {
            AudioManager audioManager = (AudioManager) GlobalConfig.getApplication().getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested only when other music is already playing.
            if (audioManager.isMusicActive()){
                audioManager.requestAudioFocus(AudioMessagePlayer::onAudioFocusChanged,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // Earpiece routing uses the communication mode with the speakerphone off; otherwise
            // normal mode is used with the speakerphone on.
            if (earSpeaker) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
            audioManager.setSpeakerphoneOn(!earSpeaker);
            // Writes back the current music volume with no flags, so the level is unchanged and no
            // volume UI appears.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } catch (Exception e) {
            LogFacade.error("AudioMessagePlayer","resetAudioSetting failed");
        }
    }

    private boolean isCurrentAudio(ChatContext message, AudioVO audio) {
        boolean isCurrentMessage = currentMessage != null && currentMessage == message;
        // True only for the same ChatContext object and an AudioVO that is the same object or has
        // the same non-empty mid. Two copies whose mid is empty never match.
        boolean isCurrentAudio = currentAudio != null && audio != null && (currentAudio == audio || (!TextUtils.isEmpty(currentAudio.mid) && TextUtils.equals(currentAudio.mid, audio.mid)));
        if (isCurrentMessage && isCurrentAudio) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * EventBus calls this on the main thread. Downloads are ignored when nothing is current or the
     * player is already playing, and only an event whose message equals the current url is acted
     * on.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (callback == null || currentAudio == null) {
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        if (!TextUtils.isEmpty(event.getMessage()) && event.getMessage().equals(currentAudio.url)) {
            if (callback != null) {
                callback.hideLoading();
            }
            // 如果下载成功,就正常的播放这条消息;如果下载失败,就提示下载失败并且不再播放
            if (event.getType() == 1) {
                // Plays from the cache now that the file is stored locally.
                startPlayback(currentAudio);
            } else {
                MessageUtils.showToast("音频下载失败，请稍后重试");
                // Clears the current message so a later tap starts afresh.
                resetPlayer();
            }
        }
    }

}
