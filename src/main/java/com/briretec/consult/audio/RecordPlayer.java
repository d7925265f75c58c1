/*
 * Plays one audio chat message at a time and keeps a list row's text, progress bar and talk
 * animation in step with it. startOrPause toggles the current item or switches to a new one. start
 * first makes sure the file is cached via RecordDownloader; when it is not, onEventMainThread
 * calls start again once a matching download event arrives. With the file present, start creates a
 * MediaPlayer and prepares it asynchronously, and onPrepared begins playback and launches
 * ProgressTask, which polls the position every 100 ms. The fields data, viewHolder, mediaPlayer,
 * progressTask and preparing describe the current item; complete clears them all, and bindView
 * redraws any row from them.
 */
package com.briretec.consult.audio;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.briretec.chat.provider.AudioProvider;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imkit.message.vo.AudioVO;
import com.briretec.manager.R;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

public class RecordPlayer {

    private MediaPlayer mediaPlayer;
    private ProgressTask progressTask;

    public static final String TAG = "RecordPlayer";

    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int STATE_STOP = 3;

    /**
     * Item currently loaded or awaiting download; compared by reference, not equals.
     */
    private AudioVO data;
    /**
     * Row that receives progress updates; cleared when that row is rebound to another item.
     */
    private AudioProvider.ViewHolder viewHolder;
    /**
     * True from prepareAsync until onPrepared; bindView treats it like playing.
     */
    private boolean preparing = false;


    /**
     * Time of ACTION_DOWN, used to time a tap.
     */
    private long currentMS; //当前毫秒数
    private float downX; //按下的 X
    private float downY; //按下的 Y
    /**
     * The += on a float truncates the running sum to int pixels.
     */
    private int moveX; //X轴移动距离
    private int moveY; //y轴移动距离

    /**
     * Registration is what lets onEventMainThread receive download events.
     */
    private RecordPlayer() {
        EventBus.getDefault().register(this);
    }

    public boolean isPlayingItem(AudioVO item) {
        return null != data && data == item ;
    }

    /**
     * data is assigned after start because start's stop() calls complete(), which sets data to
     * null; in the other order the new item would be lost.
     */
    public void startOrPause(AudioVO item, AudioProvider.ViewHolder holder) {

        AHLog.Logd(TAG, "startOrPause:" + item);
        if (data != null && data == item) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
        } else {
            start(item);
            data = item;
        }
        bindView(item, holder);
    }

    public void bindView(final AudioVO item, AudioProvider.ViewHolder holder) {
        // No player exists, so the row gets the idle "click to play" look.
        if (mediaPlayer == null) {
            resetState(holder);
        } else {
            if (isPlayingItem(item)) {
                this.viewHolder = holder;
                // While playing or preparing, the animation appears only after ProgressTask's
                // onPreExecute has set pre; before that the row shows the wait text.
                if (mediaPlayer.isPlaying() || preparing) {
                    if (progressTask != null && progressTask.pre) {
                        holder.tvText.setText(R.string.ah_consult_audio_playing);
                        if (holder.isSenderSelf) {
                            holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_self);
                        } else {
                            holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_other);
                        }
                        // Kept on the holder so stopTalkAnimation can stop it later.
                        holder.adTalk = (AnimationDrawable) holder.ivTalk.getDrawable();
                        holder.adTalk.start();
                    } else {
                        holder.tvText.setText(R.string.ah_consult_audio_wait);
                    }
                } else {
                    holder.tvText.setText(R.string.ah_consult_audio_pause);
                    stopTalkAnimation(holder);
                    // Paused: restores the last percentage ProgressTask computed.
                    if (progressTask != null){
                        viewHolder.pbAudio.setProgress(progressTask.progress);
                    }
                }
            } else {
                // The row was recycled for another item, so progress updates must stop landing on
                // it.
                if (viewHolder == holder) {
                    viewHolder = null;
                }
                resetState(holder);
            }
        }
        // DOWN returns true so later events of the gesture keep arriving; isOnClick is true only
        // on UP, and other events return false after updating the movement totals.
        holder.vAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isOnClick(event);
                } else if (isOnClick(event)) {
                    startOrPause(item, holder);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    //判断是否是点击事件
    public  boolean isOnClick(MotionEvent event) {
        // Example: down at 0 ms, up at 150 ms with 5 px of total movement gives a click; up at 250
        // ms, or 20 px of movement, does not.
        boolean b = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.moveX = 0;
                this.moveY = 0;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each MOVE adds the distance from the previous point, so this is path length, not
                // net displacement.
                moveX += Math.abs(event.getX() - downX);
                moveY += Math.abs(event.getY() - downY);
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (System.currentTimeMillis() - currentMS < 200 && moveX < 20 && moveY < 20) {
                    b = true;
                }
                break;
        }
        return b;
    }

    /**
     * Acts only if an animation was started, and swaps in the static last frame for the sender's
     * side.
     */
    private void stopTalkAnimation(AudioProvider.ViewHolder holder) {
        if (holder.adTalk != null) {
            holder.adTalk.stop();
            holder.ivTalk.setImageDrawable(null);
            if (holder.isSenderSelf) {
                holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_self_3);
            } else {
                holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_other_3);
            }
        }
    }

    private void start(final AudioVO item) {
        AHLog.Logd(TAG, "start:" + item);
        // Releases any previous player and resets its row before the new item is loaded.
        stop();
        // Not cached: download unless already in progress; playback restarts from
        // onEventMainThread.
        if (!RecordDownloader.getInstance().fileExistsAndTouch(item.url)) {
            if (!RecordDownloader.isDownloading(item.url)) {
                RecordDownloader.getInstance().startDownload(item.url);
            }
        } else {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A new ProgressTask per player, since an AsyncTask can execute only once.
                progressTask = new ProgressTask(item);
                try {
                    // The file was checked just above, so the URL branch runs only if the file
                    // vanished in between.
                    if (RecordDownloader.getInstance().fileExistsAndTouch(item.url)) {
                        // 设置数据源 - file
                        String filePath = RecordDownloader.getInstance().getFilePath(item.url);
                        AHLog.Logd(TAG, "mediaPlayer.setDataSource:" + filePath);
                        mediaPlayer.setDataSource(filePath);
                    } else {
                        // 设置数据源 - url
                        AHLog.Logd(TAG, "mediaPlayer.setDataSource:" + item.url);
                        mediaPlayer.setDataSource(item.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Natural end of playback releases everything through complete.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        complete();
                    }
                });
                try {
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            AHLog.Logd(TAG, "mediaPlayer.onPrepared:" + item.url);
                            // Cleared before start so bindView, called from onPreExecute, sees
                            // playing rather than preparing.
                            preparing = false;
                            mediaPlayer.start();
                            progressTask.execute();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            AHLog.Loge(TAG, "mediaPlayer.onError:what=" + what + ", extra=" + extra);
                            // Returning false makes MediaPlayer also call the completion listener,
                            // so errors end in complete().
                            return false;
                        }
                    });
                    mediaPlayer.prepareAsync();
                    // Set only after prepareAsync returns; if it throws, preparing stays false.
                    preparing = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(RecordDownloadEvent recordDownloadEvent) {
        // Ignored when no row or item is bound, or audio is already playing.
        if (viewHolder == null || data == null || (mediaPlayer != null && mediaPlayer.isPlaying())){
            return;
        }
        if (!TextUtils.isEmpty(recordDownloadEvent.getUrl()) && recordDownloadEvent.getUrl().equals(data.url)){
            viewHolder.pbLoadingStatus.setVisibility(View.GONE);
            // status 1: download succeeded
            if (recordDownloadEvent.getDownloadStatus() == 1){
                // The file is now cached, so start takes the playback branch.
                start(data);
            } else {
                // On failure, shows a toast and calls complete.
                MessageUtils.showToast("音频下载失败，请稍后重试");
                complete();
            }
        }
    }

    /**
     * Idle look: click-to-play text, zero progress, spinner hidden, animation stopped.
     */
    private void resetState(AudioProvider.ViewHolder holder) {
        holder.tvText.setText(R.string.ah_consult_audio_click_to_play);
        holder.pbAudio.setProgress(0);
        holder.pbLoadingStatus.setVisibility(View.GONE);
        stopTalkAnimation(holder);
    }

    private void resume() {
        AHLog.Logd(TAG, "resume:" + data);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            AHLog.Logd(TAG, "pause:" + data);
            mediaPlayer.pause();
        }
    }

    /**
     * preparing is cleared even without a player, so a pending item is not shown as waiting.
     */
    public void stop() {
        preparing = false;
        if (mediaPlayer != null) {
            AHLog.Logd(TAG, "stop:" + data);
            mediaPlayer.stop();
            complete();
        }
    }

    private void complete() {
        AHLog.Logd(TAG, "complete:" + data);
        preparing = false;
        if (viewHolder != null) {
            // The row is reset before viewHolder is cleared so the last bound row is not left
            // showing playback.
            resetState(viewHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        // Ends the polling loop; data becomes null, so the next startOrPause treats any item as
        // new.
        progressTask.stop();
        progressTask = null;
        data = null;
        viewHolder = null;
    }

    /**
     * Runs alongside one MediaPlayer: onPreExecute switches the row to playing, doInBackground
     * polls the position, and onProgressUpdate converts it to a percentage on the main thread.
     */
    public class ProgressTask extends AsyncTask<Object, Integer, Object> {

        /**
         * Last percentage, 0 to 100, read by bindView while paused.
         */
        public int progress;
        private boolean running = true;
        private AudioVO item;
        /**
         * Set once onPreExecute has run; bindView uses it to choose the playing look over the wait
         * text.
         */
        public boolean pre = false;

        private ProgressTask(AudioVO item) {
            super();
            this.item = item;
        }

        @Override
        public void onPreExecute() {
            pre = true;
            // pre is set first so this bindView shows the playing animation.
            bindView(this.item, viewHolder);
            // Posts the playing item on EventBus for any other subscriber.
            EventBus.getDefault().post(this.item);
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... objects) {
            // Publishes the position in ms only while a row is bound and audio plays, so pausing
            // freezes the bar; exceptions, such as the player having been released and nulled, are
            // logged and the loop continues.
            while (running) {
                try {
                    if (viewHolder != null && mediaPlayer.isPlaying()) {
                        publishProgress(mediaPlayer.getCurrentPosition());
                    }
                } catch (Exception e) {
                    AHLog.Loge(TAG, e.getMessage());
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (viewHolder != null && mediaPlayer.getDuration() != 0) {
                // Integer math: position 15000 ms of a 60000 ms clip gives 1500000 / 60000 = 25.
                progress = values[0] * 100 / mediaPlayer.getDuration();
                viewHolder.pbAudio.setProgress(progress);
                // Replaces the wait text with playing once progress passes 0.
                if (progress != 0 && viewHolder.tvText.getText().equals(viewHolder.tvText.getContext().getString(R.string.ah_consult_audio_wait))) {
                    viewHolder.tvText.setText(R.string.ah_consult_audio_playing);
                }
            }
        }

        /**
         * Only sets the flag; the loop ends within about one 100 ms sleep.
         */
        public void stop() {
            running = false;
        }
    }
}
