/*
 * Wraps each observer in a SingleEventObserver that holds this instance and so can reach its
 * pending flag. setValue raises the flag before LiveData hands the value on.
 */
package com.briretec.client.livebase.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for one-off events of the live room: each value set is delivered once.
 */
public class SingleLiveData<T> extends MutableLiveData<T> {
    final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new SingleEventObserver(this, observer));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // The flag is raised before super.setValue, so it is already true when the wrapped
        // observers receive the value.
        pending.set(true);
        super.setValue(value);
    }
}
