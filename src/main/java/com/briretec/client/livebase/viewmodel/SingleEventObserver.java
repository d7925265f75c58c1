/*
 * Wraps an observer so that it gets a value only while the shared data's pending flag is set.
 */
package com.briretec.client.livebase.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * 仅在有待分发的值时通知一次
 */
class SingleEventObserver implements Observer {
    final SingleLiveData data;
    final Observer observer;

    SingleEventObserver(SingleLiveData data, Observer observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Object t) {
        // compareAndSet clears the flag in the same step, so when several wrappers share one data,
        // only the first one notified passes the value on.
        if (data.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
