/*
 * Plays a stream in a VideoView, taking the address from the intent extra "play_stream_url", with
 * a play/pause button, a full-screen button that only swaps its icon and flag, a seek bar, and
 * elapsed and total time labels. A Handler runs a REFRESH_ALL loop once per second that moves the
 * seek bar and the elapsed text to the current position. onResume and onPrepared start that loop,
 * and onPause and onCompletion stop it. While the user drags the bar, touchSeekBar stops the loop
 * from redrawing, and REFRESH_PROGRESS messages show the time under the thumb. Releasing the bar
 * seeks the video and restarts the loop at once. duration, set in onPrepared, is the scale for
 * every conversion between milliseconds and seek bar units.
 */
package com.alibaba.ailabs.ar.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.ailabs.ar.utils.ArLog;
import com.briretec.manager.R;

/**
 * 播放流媒体，包括http协议和rtsp协议
 */

public class MediaPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
                                                           View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    private VideoView mVideoView;
    private String url;
    private Button playButton;
    private Button fullScreenButton;
    private TextView progressText;
    private TextView durationText;

    private SeekBar seekBar = null;

    /**
     * Total length in milliseconds, read from getDuration in onPrepared; it stays 0 until then,
     * and onStopTrackingTouch does not seek while it is 0.
     */
    private int duration = 0;
    // true为全屏， false为取消全屏
    private boolean isFullScreen = false;

    /**
     * REFRESH_ALL redraws the bar and elapsed time and then re-arms itself; REFRESH_PROGRESS
     * carries a seek bar value in arg1 and only redraws the elapsed text.
     */
    private final static int REFRESH_ALL = 1;
    private final static int REFRESH_PROGRESS = 2;

    /**
     * Keeps at most one REFRESH_ALL pending: queued ones are removed before the new one is posted
     * delay ms later, so calls from onResume, onPrepared and onStopTrackingTouch do not stack into
     * parallel loops.
     */
    private void queueNextRefresh(long delay) {
        Message m = mHandler.obtainMessage(REFRESH_ALL);
        mHandler.removeMessages(REFRESH_ALL);
        mHandler.sendMessageDelayed(m, delay);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case REFRESH_ALL:{
                    pos = mVideoView.getCurrentPosition();
                    // During a drag the bar and text follow the finger, so the loop skips them but
                    // still reschedules itself.
                    if(!touchSeekBar) {
//                重设seekbar和进度数字
                        refreshSeekbar(pos);
                        refreshProgressText(pos);
                    }
                    queueNextRefresh(1000);
                    break;
                }

                case REFRESH_PROGRESS:
//                    调整进度数字,需要知道切换后的时间
                    float ratio = (float)msg.arg1 / seekBar.getMax();
                    int progress = (int)(duration * ratio);
                    refreshProgressText(progress);
                    break;
            }
        }
    };

    /////////////////////////////////////////////////////////////////////
    //                             重设滑块位置
    private void refreshSeekbar(int pos) {
        // Moves the bar only while playing, so a paused video keeps the bar where it is.
        if(null != mVideoView && false != mVideoView.isPlaying()){
            // Converts a position to bar units: pos 30000 of duration 120000 with a max of 100
            // gives ratio 0.25 and progress 25.
            float ratio = (float)pos / duration;
            int progress = (int)(seekBar.getMax() * ratio);
            ArLog.d("set seekbar to:" + progress);
            seekBar.setProgress(progress);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //                             重设时间进度字符串
    private void refreshProgressText(int pos) {
        String string = adjustTime(pos);
        progressText.setText(string);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_play);

        initControlPad();

        mVideoView = (VideoView)findViewById(R.id.mediaContent);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);

        // Playback starts right away from this address without waiting for onPrepared; duration is
        // filled in later.
        url = this.getIntent().getStringExtra("play_stream_url");
        playVideo(url);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh loop that onPause stopped.
        queueNextRefresh(500);
    }

    @Override
    public void onPause() {
//        移除消息
        super.onPause();
        // Clears both message kinds so the handler does not update the views while paused.
        mHandler.removeMessages(REFRESH_PROGRESS);
        mHandler.removeMessages(REFRESH_ALL);
    }

    /////////////////////////////////////////////////////////////////////
    //                             初始化播放控制控件
    private void initControlPad() {
        progressText = (TextView)findViewById(R.id.text_progress);
        durationText = (TextView)findViewById(R.id.text_duration);

        playButton = (Button)findViewById(R.id.button_play);
        playButton.setOnClickListener(this);

        fullScreenButton = (Button)findViewById(R.id.buttton_full_screen);
        fullScreenButton.setOnClickListener(this);

        seekBar = (SeekBar)findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /////////////////////////////////////////////////////////////////////
    //                             视频准备完成的回调
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        ArLog.d("onPrepared");
        // Duration is only known once the video is prepared; it fills the total label and scales
        // every bar conversion.
        duration = mVideoView.getDuration();
        ArLog.d("get duration:" + adjustTime(duration));
        durationText.setText(adjustTime(duration));

        queueNextRefresh(500);
    }

    /////////////////////////////////////////////////////////////////////
    //                             视频播放完毕之后的回调
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ArLog.d("onCompletion, restart video!");
        // Stops the refresh loop and rewinds to the start; nothing here starts playback or the
        // loop again.
        mHandler.removeMessages(REFRESH_PROGRESS);
        mHandler.removeMessages(REFRESH_ALL);
        mVideoView.seekTo(0);
    }

    /////////////////////////////////////////////////////////////////////
    //                             播放视频，入口为网络地址
    private void playVideo(String strPath) {
        ArLog.d("playVideo: " + strPath);
        mVideoView.setVideoURI(Uri.parse(strPath));
        mVideoView.requestFocus();
        //播放
        mVideoView.start();
    }

    /////////////////////////////////////////////////////////////////////
    //                             重新开始播放
    private void resetVideo() {
        if(null != mVideoView) {
            mVideoView.seekTo(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_play:{
//                正在播放则暂停，否则继续播放
                if(mVideoView.isPlaying()) {
                    ArLog.d("onClick:button pause!");
                    playButton.setBackgroundResource(R.drawable.play);
                    mVideoView.pause();
                }
                else {
                    ArLog.d("onClick:button resume!");
                    playButton.setBackgroundResource(R.drawable.pause);
                    mVideoView.start();
                }
                break;
            }
            case R.id.buttton_full_screen:{
                // Only swaps the icon and flips isFullScreen; no window or layout change is made
                // here.
                if(false != isFullScreen) {
                    fullScreenButton.setBackgroundResource(R.drawable.fullscreen);
                    ArLog.d("onClick:do return screen!");
                }
                else {
                    fullScreenButton.setBackgroundResource(R.drawable.fullreturn);
                    ArLog.d("onClick:do full screen!");
                }
                isFullScreen = false != isFullScreen ? false : true;
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    //                             SeekBar的进度变化的回调
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ArLog.d("onProgressChanged:" + progress);
        // Only drags update the time here; bar moves made by refreshSeekbar happen while
        // touchSeekBar is false and are ignored. Any queued REFRESH_PROGRESS is replaced, so only
        // the latest value is shown.
        if(false != touchSeekBar) {
            ArLog.d("onProgressChanged, only refresh time");
            mHandler.removeMessages(REFRESH_PROGRESS);
            Message m = mHandler.obtainMessage(REFRESH_PROGRESS);
            m.arg1 = progress;
            mHandler.sendMessage(m);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //                             SeekBar开始滑动的回调
    public  boolean touchSeekBar = false;
    /**
     * touchSeekBar is set here and cleared in onStopTrackingTouch; the handler and
     * onProgressChanged read it to tell a drag apart from playback updates.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ArLog.d("onStartTrackingTouch");
//                把下次seek消息移除队列
        mHandler.removeMessages(REFRESH_PROGRESS);
//        滑动期间只刷新时间，不刷新滑块
        touchSeekBar = true;
    }

    /////////////////////////////////////////////////////////////////////
    //                             SeekBar停止滑动的回调
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ArLog.d("onStopTrackingTouch");
        touchSeekBar = false;
        // Converts the released bar value to milliseconds the same way REFRESH_PROGRESS does;
        // while duration is 0, the seek and the immediate refresh are both skipped.
        float ratio = (float)seekBar.getProgress() / seekBar.getMax();
        if(0 != duration) {
            mVideoView.seekTo((int) (duration * ratio));
//        立即刷新所有
            queueNextRefresh(0);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //                             调整正在播放的时间
    private String adjustTime(int lastTime){
        ArLog.d("get current play time:" + lastTime);
        StringBuilder result = new StringBuilder();
        // Zero is written as 00:00:00 directly.
        if(lastTime == 0){
            result.append("00:00:00");
        }else{
            // Turns milliseconds into hh:mm:ss, padding each part to two digits: 3725000 ms gives
            // 3725 s, which is hour 1, min 2, sec 5, shown as 01:02:05. Under an hour the hour
            // part stays 0, and leftover milliseconds are dropped.
            int sec = lastTime / 1000;
            int hour = 0;
            int min = 0;
            if (sec >= 3600) {
                hour = sec / 3600;
                min = (sec % 3600) / 60;
                sec = sec % 60;
            } else {
                min = sec/60;
                sec = sec % 60;
            }
            if (hour < 10) {
                result.append("0");
            }
            result.append(hour).append(":");
            if (min < 10) {
                result.append("0");
            }
            result.append(min).append(":");
            if (sec < 10) {
                result.append("0");
            }
            result.append(sec);
        }
        return result.toString();
    }
}
