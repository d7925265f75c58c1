/*
 * Detects blowing into the microphone by reading a short audio buffer on each timer tick and
 * comparing its average energy with adaptive thresholds. recordBlow adds each reading's energy to
 * mTotal and counts readings in mNumber. After four consecutive qualifying readings it posts
 * mTotal to BlowHandler, which scales it against mBlowMax for the page. A quiet reading resets the
 * run and moves mBlowMin toward the noise level. stop cancels the timer and releases the recorder,
 * and mStatus becomes 0 on a clean stop or -1 on failure.
 */
package com.tmall.wireless.webview.plugins;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

import java.util.Timer;

/**
 * 吹气
 */

public class TMBlowPlugin extends TMJsApiPlugin {
	public static transient IpChange $ipChange;
    public static final int BLOW_HANDLER_BLOWING = 4101;
    public static final int BLOW_HANDLER_FAIL = 4102;
    private int mBs = 100;
    private AudioRecord mAudioRecord;
    private int SAMPLE_RATE_IN_HZ = 8000;
    private int mNumber = 0;
    private int mTotal = 0;
    private boolean mNeedStart = false;
    private int mBlowActivi = 2900;
    private int mBlowMin = 1800;
    private byte[] mBuffer;
    private int mStatus;
    private Timer mTimer;
    int mBlowMax = 35000;
    private Handler mHandler = new BlowHandler(this);
    String mCallbackId;

    public boolean stop() {
		if ($ipChange != null)
			return (Boolean) $ipChange.ipc$dispatch("stop.()Z",
					new Object[] { this });
		if (mTimer != null) {
            mTimer.cancel();
        }
        try {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();//释放资源
                mAudioRecord = null;
                mBs = 100;
            }
            if (mBuffer != null)
            	mBuffer = null;
        } catch (Exception e) {
            mStatus = -1;
            return false;
        }
        mStatus = 0;
        return true;
    }

    public void recordBlow() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("recordBlow.()V", new Object[] { this });
			return;
		}
		try {
            Thread.sleep(8);
            int r = mAudioRecord.read(mBuffer, 0, mBs);
            int f = 0;
            for (int i = 0; i < mBuffer.length; i++) {
                f += mBuffer[i] * mBuffer[i];
            }
            //采集的声音（按字节）
            int x1 = f / (r + 1);
            mTotal += x1;
            mNumber++;
            if (x1 > mBlowActivi || (x1 > mBlowMin && (mTotal / mNumber > mBlowActivi || mNumber < 2))) {
                // mNumber has already been incremented, so a report needs at least four qualifying
                // readings in a row.
                if (mNumber > 3) {
                    if (mCallbackId != null) {
                        Message message = new Message();
                        message.what = BLOW_HANDLER_BLOWING;
                        message.arg1 = mTotal;
                        mHandler.sendMessage(message);
                    }
                }
            } else {
                if (x1 < mBlowActivi - 100 && x1 > mBlowMin) {
                    // Example: with mBlowMin 1800 and x1 2400, mBlowMin rises to 2000, a third of
                    // the way to the reading.
                    mBlowMin = mBlowMin + (x1 - mBlowMin) / 3;
                }
                mTotal = 0;
                mNumber = 0;
            }
        } catch (Exception e) {
            mStatus = -1;
            // Any failure here, such as mAudioRecord being null, also stops recording.
            stop();
		}
	}
}
