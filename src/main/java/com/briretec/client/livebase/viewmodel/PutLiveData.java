/*
 * MutableLiveData whose setValue can be called from any thread: on the main looper it sets the
 * value at once, and elsewhere it posts to the main thread.
 */
package com.briretec.client.livebase.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class PutLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            // When several posts happen before the main thread runs, only the last value is
            // delivered.
            postValue(value);
        }
    }

    public void updateValue(T value) {
        setValue(value);
    }
}
