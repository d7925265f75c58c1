/*
 * Plays audio chat messages one at a time. startOrPause either toggles the current message or
 * switches to a new one. A new message's file is fetched through RecordDownloader when it is not
 * on disk, and a MediaPlayer is prepared once it is. The instance registers on the default
 * EventBus, so onEventMainThread gets each RecordDownloadEvent and either resumes startPlay for
 * the waiting message or resets it on failure. The player, the row view holder and the message are
 * shared state; complete() clears all three together, and bindView lets a recycled row reattach to
 * a message that is playing or downloading.
 */
package com.briretec.consult.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.briretec.chat.provider.AudioProvider;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imkit.message.vo.AudioVO;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

public class AudioMessagePlayer {


    public static final String TAG = "AudioMessagePlayer";

    private MediaPlayer mediaPlayer;
    /**
     * The row whose callbacks show the playback state; bindView replaces it when a recycled row is
     * bound to the message that is playing.
     */
    private AudioProvider.ViewHolder currentViewHolder;
    /**
     * The message being played or waiting for its download; isPlayingItem compares it by
     * reference, so a different object with the same url counts as a new item.
     */
    private AudioVO currentData;

    private static AudioMessagePlayer instance;

    /**
     * Creates the single instance lazily with double-checked locking; construction also subscribes
     * it to EventBus.
     */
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

    private AudioMessagePlayer() {
        // Registering here is what routes download events to onEventMainThread; this class never
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * A null data is ignored. The same object toggles between pause and resume on the current row.
     * A different object resets the old row and stops the old player, which releases it through
     * complete(). It then stores the new row and message before startPlay, so the download and
     * prepared callbacks update the new row.
     */
    public void startOrPause(AudioProvider.ViewHolder viewHolder, AudioVO data) {
        if (data != null) {
            if (isPlayingItem(data)) {
                if (isPlaying()) {
                    pause();
                    currentViewHolder.onPause();
                } else {
                    resume();
                    currentViewHolder.onPlay();
                }
            } else {
                if (currentViewHolder != null) {
                    currentViewHolder.onReset();
                }
                // stop() does nothing when no player exists, for example while the previous
                // message is still downloading; the old row and message are then simply
                // overwritten below.
                stop();
                this.currentViewHolder = viewHolder;
                this.currentData = data;
                startPlay(data);
            }
        }
    }

    /**
     * 开始播放
     */
    private void startPlay(final AudioVO data) {
        AHLog.Logd(TAG, "start:" + data);
        // With an empty url nothing happens: no download starts, no player is created and the row
        // is not notified.
        if (!TextUtils.isEmpty(data.url)) {
            // When the file is not available, a download starts unless one for this url is already
            // running, and the row shows the downloading state; playback continues from
            // onEventMainThread once the event arrives.
            if (!RecordDownloader.getInstance().fileExistsAndTouch(data.url)) {
                if (!RecordDownloader.isDownloading(data.url)) {
                    RecordDownloader.getInstance().startDownload(data.url);
                }
                if (currentViewHolder != null) {
                    currentViewHolder.onDownload();
                }
            } else {
                // If a player already exists, no new playback is started here.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    try {
                        String filePath = RecordDownloader.getInstance().getFilePath(data.url);
                        AHLog.Logd(TAG, "mediaPlayer.setDataSource:" + filePath);
                        mediaPlayer.setDataSource(filePath);
                    } catch (Exception e) {
                        // A setDataSource failure is only logged; setup continues with the
                        // listeners below.
                        AHLog.Loge(TAG, "mediaPlayer.setDataSource Error:" + e.getMessage());
                    }
                    // Natural end of playback goes through complete(), which releases the player
                    // and resets the row.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            complete();
                        }
                    });

                    try {
                        // Playback begins only after asynchronous preparation finishes; the row
                        // switches to playing and the audio is routed to the speaker first.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                AHLog.Logd(TAG, "mediaPlayer.onPrepared:" + data.url);
                                currentViewHolder.onPlay();
                                resetAudioSetting();
                                mediaPlayer.start();
                            }
                        });

                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                AHLog.Loge(TAG, "mediaPlayer.onError:" + "what=" + what + ", extra=" + extra);
                                // Returning false makes MediaPlayer also call the completion
                                // listener, so an error ends in complete() as well.
                                return false;
                            }
                        });

                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException ise) {
                        AHLog.Loge(TAG, "mediaPlayer.onPrepare Error:" + ise.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Only a playing match adopts the row as currentViewHolder. A downloading match just shows the
     * downloading state. Every other case, including a paused current message, shows the reset
     * state.
     */
    public void bindView(AudioProvider.ViewHolder viewHolder, AudioVO data) {
        if (isPlayingItem(data)) {
            if (isPlaying()) {
                viewHolder.onPlay();
                currentViewHolder = viewHolder;
                return;
            } else if (RecordDownloader.isDownloading(data.url)) {
                viewHolder.onDownload();
                return;
            }
        }
        viewHolder.onReset();
    }

    /**
     * EventBus delivers this on the main thread. It acts only when a message is pending, nothing
     * is playing, and the event url equals that message's url; other downloads are ignored.
     */
    public void onEventMainThread(RecordDownloadEvent event) {
        if (currentViewHolder != null && currentData != null) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                if (!TextUtils.isEmpty(event.getUrl()) && event.getUrl().equals(currentData.url)) {
                    currentViewHolder.onDownloaded();
                    // 下载成功
                    if (event.getDownloadStatus() == RecordDownloadEvent.SUCCESS) {
                        // The file is now on disk, so startPlay creates and prepares the player.
                        startPlay(currentData);
                    }
                    // 失败
                    else {
                        MessageUtils.showToast("音频下载失败，请稍后重试");
                        // Resetting here clears the pending message, so the next tap starts over
                        // with a new download.
                        complete();
                    }
                }
            }
        }
    }

    /**
     * Routes output to the speaker in normal mode and re-applies the current music volume with no
     * flags; any failure is only logged.
     */
    private void resetAudioSetting() {
        try {
            AudioManager am = (AudioManager) GlobalConfig.getApplication().getSystemService(Context.AUDIO_SERVICE);
            am.setSpeakerphoneOn(true);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } catch (Exception e) {
            AHLog.Loge(TAG, "resetAudioSetting failed");
        }
    }

    private boolean isPlayingItem(AudioVO item) {
        // Reference equality: the same AudioVO object must be passed in, not just one with equal
        // content.
        return currentData != null && currentData == item;
    }

    private boolean isPlaying() {
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    private void pause() {
        if (mediaPlayer != null) {
            AHLog.Logd(TAG, "pause:" + currentData);
            mediaPlayer.pause();
        }
    }

    /**
     * Re-applies the speaker routing before restarting a paused player; with no player it only
     * logs.
     */
    private void resume() {
        AHLog.Logd(TAG, "resume:" + currentData);
        if (mediaPlayer != null) {
            resetAudioSetting();
            mediaPlayer.start();
        }
    }

    /**
     * Does nothing without a player, so a message that is only downloading keeps its row and
     * pending state.
     */
    public void stop() {
        if (mediaPlayer != null) {
            AHLog.Logd(TAG, "stop:" + currentData);
            mediaPlayer.stop();
            complete();
        }
    }

    /**
     * Also reached on download failure, before any player exists. Clearing currentData is what
     * makes the next startOrPause treat any message as new.
     */
    private void complete() {
        AHLog.Logd(TAG, "complete:" + currentData);
        // no player exists yet when a download fails before playback
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (currentViewHolder != null) {
            currentViewHolder.onReset();
        }
        currentViewHolder = null;
        currentData = null;
    }
}
