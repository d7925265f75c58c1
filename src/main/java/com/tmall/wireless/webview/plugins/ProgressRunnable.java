/*
 * Polls AudioPlayer's progress: while the player exists, has a progress listener and is in
 * MEDIA_RUNNING, each run reads the current position and posts player.updateThread again after 300
 * ms. The player field must be set before the first run.
 */
package com.tmall.wireless.webview.plugins;

import com.android.alibaba.ip.runtime.IpChange;

public class ProgressRunnable implements Runnable {
    public static transient IpChange $ipChange;
    public AudioPlayer player;

    public ProgressRunnable() {
    }

    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            if (this.player.mPlayer != null && this.player.mOnProgressListener != null) {
                // Any other state ends the loop, because no further run is posted.
                if (this.player.state == AudioPlayer.MEDIA_RUNNING) {
                    if (this.player.mDurationTime > 0) {
                        this.player.mPlayer.getCurrentPosition();
                    } else {
                        this.player.mPlayer.getCurrentPosition();
                    }

                    // poll again while playback is running
                    this.player.mHandler.postDelayed(this.player.updateThread, 300L);
                }
            }

        }
    }
}
