/*
 * Holds the player UI state as LiveData fields, shared per activity through ViewModelProviders.
 * ViewModelVideoView writes these fields from play state changes, progress callbacks and extra
 * events. Each field holds no value until its first setValue.
 */
package com.briretec.player.ui.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SimpleVideoViewModel extends ViewModel {
    public MutableLiveData<Boolean> playing = new MutableLiveData<>();
    public MutableLiveData<Long> totalDuration = new MutableLiveData<>();
    public MutableLiveData<Long> duration = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> lockVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> tipVisible = new MutableLiveData<>();
    /**
     * Receives the what code of every extra event, not only failures.
     */
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public MutableLiveData<Boolean> paused = new MutableLiveData<>();
}
