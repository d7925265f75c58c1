/*
 * Follows one MediaPlayer through preparation, playback, completion and error as its listener,
 * recording a state value and the duration that progress polling reads. onPrepared starts
 * playback, sets the state to running and schedules updateThread on mHandler after 100 ms.
 * onCompletion posts updateThread once more and sets the state to stopped, and onError stops and
 * releases the player. The package-visible fields mPlayer, state, mDurationTime, mHandler and
 * updateThread are read by ProgressRunnable.
 */
package com.tmall.wireless.webview.plugins;

import android.media.MediaPlayer;
import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    public static transient IpChange $ipChange;

    /**
     * State codes run from 0 to 4; only MEDIA_RUNNING is package-visible, because ProgressRunnable
     * compares against it.
     */
    private static int MEDIA_NONE = 0;
    private static int MEDIA_STARTING = 1;
    static int MEDIA_RUNNING = 2;
    private static int MEDIA_PAUSED = 3;
    private static int MEDIA_STOPPED = 4;
    int state;
    MediaPlayer mPlayer;
    int mDurationTime;
    public Handler mHandler;
    AudioPlayer.OnProgressListener mOnProgressListener;
    public Runnable updateThread;

    public void onPrepared(MediaPlayer mp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
        } else {
            if (this.mPlayer != null) {
                this.mPlayer.start();
                setState(MEDIA_RUNNING);
                mDurationTime = this.mPlayer.getDuration();
                // mHandler and updateThread have to be assigned from outside before preparation
                // finishes, because this line uses both.
                this.mHandler.postDelayed(this.updateThread, 100L);
            }

        }
    }

    public void onCompletion(MediaPlayer mp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
        } else {
            // One final update is queued; setting MEDIA_STOPPED next means ProgressRunnable posts
            // no further run once it sees that state.
            this.mHandler.post(this.updateThread);
            setState(MEDIA_STOPPED);
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean)change
                .ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[] {this, mp, new Integer(what),
                        new Integer(extra)});
        } else {
            TaoLog.Loge("AudioPlayer", "AudioPlayer.onError(" + what + ", " + extra + ")");
            if (this.mPlayer != null) {
                // The player is stopped, released and set to null so that later runs of
                // ProgressRunnable skip it; state is left unchanged.
                this.mPlayer.stop();
                this.mPlayer.release();
                this.mPlayer = null;
            }

            // Returning false tells MediaPlayer the error was not handled, so it goes on to call
            // onCompletion.
            return false;
        }
    }


    private void setState(int state) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setState.(I)V", new Object[]{this, new Integer(state)});
        } else {
            this.state = state;
        }
    }

    public interface OnProgressListener {

    }
}
