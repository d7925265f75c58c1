/*
 * Plays voice records from a consult detail list through one shared MediaPlayer, so only one
 * record plays at a time. A row's touch listener calls togglePlayback, which pauses or resumes the
 * current record, or stops it and starts another. Preparation is asynchronous, and
 * RecordPreparedListener starts the sound and the PlayProgressTask loop. That task polls the
 * position every 100 ms and writes a percentage into whichever RadioHolder is bound, while
 * refreshView rebinds holders as rows are redrawn. Stopping and completion end in
 * onPlaybackComplete, and so do errors, through the completion callback; it releases the player
 * and clears the current item, holder and task.
 */
package com.taobao.selvodor.record;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.consult.RadioRenderer.RadioHolder;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.dr.consult.ConsultResources.DrawableRes2;
import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog;
import de.greenrobot.event.EventBus;

public class RecordPlayer {
    public static int STATE_IDLE = 0x1;
    public static int STATE_PLAYING = 0x2;
    public static int STATE_PAUSED = 0x3;
    private static RecordPlayer instance;
    private MediaPlayer mediaPlayer;
    /**
     * Created and discarded together with mediaPlayer; it is executed only once the player is
     * prepared.
     */
    PlayProgressTask progressTask;
    /**
     * Row view currently showing the playing record; progress updates write into it.
     */
    RadioHolder currentHolder;
    /**
     * True from a successful prepareAsync until onPrepared or stop, so the row shows the waiting
     * text before sound starts.
     */
    boolean preparing = false;
    private ConsultDetailListItem currentItem;
    /**
     * Gesture state for isTap, shared by every row because there is one instance.
     */
    private int totalMoveX, totalMoveY;
    private long touchDownTime;
    private float lastX, lastY;

    private RecordPlayer() {
    }

    public static RecordPlayer getInstance() {
        if(instance == null) {
            synchronized (RecordPlayer.class) {
                if(instance == null) {
                    instance = new RecordPlayer();
                }
            }
        }
        return instance;
    }

    public boolean isCurrentItem(ConsultDetailListItem item) {
        return currentItem != null && currentItem == item;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Tapping the current record flips between pause and resume; tapping any other record stops
     * the current one and starts the new one.
     */
    public void togglePlayback(ConsultDetailListItem item, RadioHolder holder) {
        TaoLog.debugTagged("RecordPlayer", "startOrPause:" + item);
        if(currentItem != null && currentItem == item) {
            if(mediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
        } else {
            startPlayback(item);
            // Set after startPlayback because its internal stop() clears currentItem.
            this.currentItem = item;
        }
        refreshView(item, holder);
    }

    /**
     * Called each time a row is bound. With no player the row shows the play text. The current
     * item shows waiting, playing or paused, and any other item's row is reset.
     */
    public void refreshView(final ConsultDetailListItem item, final RadioHolder holder) {
        if (mediaPlayer == null) {
            resetView(holder);
        } else if (isCurrentItem(item)) {
            currentHolder = holder;
            if (mediaPlayer.isPlaying() || preparing) {
                // Playing or preparing while the task has not reached onPreExecute means sound has
                // not started yet, so the waiting text is shown.
                if(this.progressTask == null || !progressTask.started) {
                    holder.textView.setText(StringRes.selvodor_dr_consult_item_wait);
                } else {
                    holder.textView.setText(StringRes.selvodor_dr_consult_item_playing);
                    holder.talkIcon.setImageResource(DrawableRes2.selvodor_dr_consult_detail_talk_anim);
                    holder.talkAnimation = (AnimationDrawable) holder.talkIcon.getDrawable();
                    holder.talkAnimation.start();
                }
            } else {
                holder.textView.setText(StringRes.selvodor_dr_consult_item_pause);
                stopAnimation(holder);
                if(progressTask != null) {
                    // Keeps the paused row's bar at the last computed percentage instead of zero.
                    currentHolder.progressBar.setProgress(progressTask.progress);
                }
            }
        } else {
            // A holder now showing another item is detached so progress updates stop landing in
            // it.
            if (currentHolder == holder) {
                currentHolder = null;
            }
            resetView(holder);
        }
        // Replaced on every bind so the listener always toggles the item now shown in this row.
        holder.radioView.setOnTouchListener(new RecordTouchListener(this, item, holder));
    }

    // 按下到抬起不足200ms且移动不足20像素时视为点击
    public boolean isTap(MotionEvent event){
        // Only ACTION_UP can return true. Movement is summed as absolute steps per axis, so moving
        // out and back still counts, and the int total drops fractions after each add. Example:
        // down at x=10, moves to 15 then 12, up after 150 ms gives totalMoveX 5+3=8, a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                totalMoveX = 0;
                totalMoveY = 0;
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                totalMoveX += Math.abs(event.getX() - lastX);
                totalMoveY += Math.abs(event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                if(now - touchDownTime < 200 && totalMoveX < 20 && totalMoveY < 20){
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The static first frame is restored after stopping.
     */
    private void stopAnimation(RadioHolder holder) {
        if (holder.talkAnimation != null) {
            holder.talkAnimation.stop();
            holder.talkIcon.setImageDrawable(null);
            holder.talkIcon.setImageResource(DrawableRes2.selvodor_dr_consult_detail_talk_anim_1);
        }
    }

    /**
     * stop() always leaves mediaPlayer null, so a fresh player and progress task are built here on
     * every call.
     */
    private void startPlayback(final ConsultDetailListItem item) {
        TaoLog.debugTagged("RecordPlayer", "start:" + item);
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            progressTask = new PlayProgressTask(item);
            try {
                if(RecordCache.getInstance().isCached(item.dialogContentVO.radio)) {
                    String path = RecordCache.getInstance().getFilePath(item.dialogContentVO.radio);
                    TaoLog.debugTagged("RecordPlayer", "mediaPlayer.setDataSource:" + path);
                    mediaPlayer.setDataSource(path);
                } else {
                    TaoLog.debugTagged("RecordPlayer", "mediaPlayer.setDataSource:" + item.dialogContentVO.radio);
                    mediaPlayer.setDataSource(item.dialogContentVO.radio);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(new RecordCompletionListener(this));
            try {
                mediaPlayer.setOnPreparedListener(new RecordPreparedListener(this, item));
                mediaPlayer.setOnErrorListener(new RecordErrorListener(this));
                mediaPlayer.prepareAsync();
                // Set only if prepareAsync did not throw.
                preparing = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called before every start or resume. It turns the speakerphone on, uses normal mode and sets
     * the music stream volume to its current value with flag 0, so no volume UI appears. Failures
     * are only logged.
     */
    final void resetAudioSetting() {
        try{
            AudioManager audioManager = (AudioManager) GlobalConfig.getApplication().getSystemService(Context.AUDIO_SERVICE);

            // 默认使用外放
            audioManager.setSpeakerphoneOn(true);

            // 设置声音模式，默认使用扬声器播放
            audioManager.setMode(AudioManager.MODE_NORMAL);

            // 设置音量，这里直接使用系统获取的音量大小
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    0);
        }catch(Exception e){
            LogFacade.error("RecordPlayer", "resetAudioSetting failed");
        }
    }

    private void resetView(RadioHolder holder) {
        holder.textView.setText(StringRes.selvodor_dr_consult_item_play);
        holder.progressBar.setProgress(0);
        stopAnimation(holder);
    }

    private void resume() {
        TaoLog.debugTagged("RecordPlayer", "resume:" + currentItem);
        if (mediaPlayer != null) {
            resetAudioSetting();
            mediaPlayer.start();
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            TaoLog.debugTagged("RecordPlayer", "pause:" + currentItem);
            mediaPlayer.pause();
        }
    }

    /**
     * With a player, stopping goes through the same cleanup as natural completion.
     */
    public void stop() {
        preparing = false;
        if (mediaPlayer != null) {
            TaoLog.debugTagged("RecordPlayer", "stop:" + currentItem);
            mediaPlayer.stop();
            onPlaybackComplete();
        }
    }

    /**
     * Expects mediaPlayer and progressTask to be set, since startPlayback creates them together.
     * The row is reset before currentHolder is cleared, and stopLoop ends the background polling
     * loop.
     */
    final void onPlaybackComplete() {
        TaoLog.debugTagged("RecordPlayer", "complete:" + currentItem);
        preparing = false;
        if (currentHolder != null) {
            resetView(currentHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        progressTask.stopLoop();
        progressTask = null;
        currentItem = null;
        currentHolder = null;
    }

    /**
     * The task marks playback as started in onPreExecute. Its background loop polls the player,
     * and progress is applied to the bound row on the UI thread.
     */
    public class PlayProgressTask extends AsyncTask<Object, Integer, Object> {

        private ConsultDetailListItem item;

        private boolean running = true;

        public boolean started = false;

        public int progress;

        private PlayProgressTask(ConsultDetailListItem item) {
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            started = true;
            // Switches the bound row from waiting to playing and starts the talk animation, then
            // posts the item on the default EventBus.
            refreshView(item, currentHolder);
            EventBus.getDefault().post(item);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            while(running) {
                try {
                    // Publishes only while a row is bound and sound is playing; player exceptions
                    // are logged and the loop keeps running.
                    if (currentHolder != null && mediaPlayer.isPlaying()) {
                        publishProgress(mediaPlayer.getCurrentPosition());
                    }
                } catch (Exception e) {
                    TaoLog.e("RecordPlayer", e.getMessage());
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
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        protected void updateProgress(Integer... values) {
            if (currentHolder != null && mediaPlayer.getDuration() != 0) {
                // Integer percentage of elapsed time: 1500 ms into a 6000 ms record gives
                // 1500*100/6000 = 25. A zero duration is skipped, which avoids dividing by zero.
                progress = values[0] * 100 / mediaPlayer.getDuration();
                currentHolder.progressBar.setProgress(progress);
                // The label changes to playing only while it still shows the waiting text, once
                // real progress appears.
                if (progress != 0 && currentHolder.textView.getText().equals(currentHolder.textView.getContext().getString(StringRes.selvodor_dr_consult_item_wait))){
                    currentHolder.textView.setText(StringRes.selvodor_dr_consult_item_playing);
                }
            }
        }

        public void stopLoop() {
            running = false;
        }
    }
}
