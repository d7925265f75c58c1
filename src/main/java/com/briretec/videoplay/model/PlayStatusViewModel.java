/*
 * Publishes player status as LiveData fields that SimpleVideoView and ProgressListener write to,
 * so every caller that asks ViewModelProviders for this model with the same activity observes the
 * same playback flags, progress and info codes.
 */
package com.briretec.videoplay.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PlayStatusViewModel extends ViewModel {

    public MutableLiveData<Boolean> isPlaying = new MutableLiveData<>();

    public MutableLiveData<Long> totalDuration = new MutableLiveData<>();
    /**
     * Receives the elapsed-time value that ProgressListener gets in its parameter named duration,
     * not the total length.
     */
    public MutableLiveData<Long> position = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();

    /**
     * 播放错误时，是否显示
     */
    public MutableLiveData<Boolean> showCover = new MutableLiveData<>();
    public MutableLiveData<Boolean> showReplay = new MutableLiveData<>();
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();

    /**
     * Set to every `what` code that SimpleVideoView.onInfo sees, before the superclass handles it.
     */
    public MutableLiveData<Integer> infoCode = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPaused = new MutableLiveData<>();

}
