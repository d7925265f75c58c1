/*
 * Counts down on a main-thread Handler. start records the end time and posts the first message.
 * Each handled message calls onTick and reschedules itself until the end time passes, then calls
 * onFinish. start and the handler share the timer's lock. pause sets a flag that makes later
 * messages return without rescheduling.
 */
package com.braletro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

	private final long mMillisInFuture;
	final long mCountdownInterval;

	long mStopTimeInFuture;

	boolean mCancelled = false;
	volatile boolean mPaused = false;
	private long mPauseTime;
	public volatile boolean isTimerFinishing = false;

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * Once cancelled the handler is gone, so any later start returns without doing anything.
	 */
	public final void cancel() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG);
			mCancelled = true;
			mHandler = null;
		}
	}

	public final synchronized CountDownTimer start() {
		if (mHandler == null) {
			return this;
		}
		if (mMillisInFuture <= 0) {
			isTimerFinishing = true;
			onFinish();
			isTimerFinishing = false;
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        // For Long.MAX_VALUE the first message waits one interval; otherwise it is handled at
        // once.
        if (Long.MAX_VALUE == mMillisInFuture) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        mCancelled = false;
		mPaused = false;
		return this;
	}

	/**
	 * Returns the milliseconds left, which is negative if the end time has already passed.
	 */
	public long pause() {
		mPauseTime =  mStopTimeInFuture - SystemClock.elapsedRealtime();
		mPaused = true;
		return mPauseTime;
	}


	private static final int MSG = 1;

	// handles counting down
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			synchronized (CountDownTimer.this) {
				if (mPaused) {
					return;
				}
				final long millisLeft = mStopTimeInFuture
						- SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					if (!mPaused) {
						isTimerFinishing = true;
						onFinish();
						isTimerFinishing = false;
					}
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					// Example: with interval 1000 and an onTick taking 1300 ms, delay is -300,
					// which the loop raises to 700 so the next tick lands on the interval grid.
					final long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval
							- SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete,
					// skip to next interval
					while (delay < 0)
						delay += mCountdownInterval;

                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
				}
			}
		}
	};
}
