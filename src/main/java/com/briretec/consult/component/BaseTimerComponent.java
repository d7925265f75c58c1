/*
 * Countdown timer component with no view of its own. refreshTimer starts a countdown, and a
 * Handler tied to this object delivers one message per interval. handleMessage subtracts the
 * interval and calls onTimer, which subclasses override. Each refresh cancels the pending tick
 * first, and onPageDestroy stops the timer before the base cleanup.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 基础计时器Component
 * <pre> 用法： 子类重写onTimer方法，即可每次收到定时回调，更新View
 * mBaseTimerComponent = new BaseTimerComponent(this, getIntent().getExtras()) {
 *                 @Override public void onTimer(long remainSec, int interval) {
 *                     super.onTimer(remainSec, interval);
 *                     updateTimerView(remainSec); //时间结束也是剩余0秒
 *                     }
 *                 };
 * </pre>
 */
public class BaseTimerComponent extends AHBaseComponent<View> implements Handler.Callback {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Separate from the base handler field; only this handler carries ticks, so stopTimer clears
     * it rather than handler.
     */
    private Handler mHandler;
    private long mRemainSec = 0;
    private int mIntervalSec = 1;

    public BaseTimerComponent(IComponentContainer parent, Bundle args) {
        super(parent, args);
    }

    @Override public View getContentView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this}) : null;
    }

    @Override
    public void onPageDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageDestroy.()V", new Object[]{this});
            return;
        }
        stopTimer();
        super.onPageDestroy();
    }

    public void stopTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopTimer.()V", new Object[]{this});
        } else if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void refreshTimer(long totalSecs, int intervalSecs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshTimer.(JI)V", new Object[]{this, new Long(totalSecs), new Integer(intervalSecs)});
            return;
        }
        stopTimer();
        // A non-positive total or interval leaves the timer stopped. The first tick fires one full
        // interval after the call, not immediately.
        if (totalSecs > 0 && intervalSecs > 0) {
            this.mRemainSec = totalSecs;
            this.mIntervalSec = intervalSecs;
            if (mHandler == null) {
                // Created on the calling thread's Looper the first time, so the first refresh must
                // come from a thread that has one.
                mHandler = new Handler(this);
            }
            mHandler.sendEmptyMessageDelayed(0xFF01, mIntervalSec * 1000);
        }
    }

    @Override public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // onTimer runs on every tick, including the last. With 6 and 2 the calls receive 4, 2 and
        // then 0 before stopping; with 5 and 2 they receive 3, 1 and then -1, so totals that
        // aren't multiples of the interval end below zero.
        mRemainSec -= mIntervalSec;
        onTimer(mRemainSec, mIntervalSec);
        if (mRemainSec > 0) {
            mHandler.sendEmptyMessageDelayed(0xFF01, mIntervalSec * 1000);
        }
        return true;
    }

    public void onTimer(long remainSec, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTimer.(JI)V", new Object[]{this, new Long(remainSec), new Integer(i)});
        }
        //sub class on timer update
    }

    // 热修复补丁通过方法名的哈希值调用父类实现
    public static /* synthetic */ Object ipc$super(BaseTimerComponent component, String name, Object... args) {
        try {
            // Routes a method name by its hash to the matching super call; only one name is known,
            // and any other throws InstantReloadException, which is rethrown unchecked.
            switch (name.hashCode()) {
                case 2095795603:
                    component.super$onPageDestroy();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/briretec/consult/component/BaseTimerComponent"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Casting to the inferred type parameter lets any Throwable, checked or not, be thrown without
     * declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives static code a way to run AHBaseComponent.onPageDestroy without this class's stopTimer
     * step.
     */
    private void super$onPageDestroy() {
        super.onPageDestroy();
    }
}
