/*
 * Activity-scoped LiveData state for ViewModelVideoView: setState, ProgressListener and
 * onExtraEvent write these fields for UI code to observe. Each field holds null until it is first
 * set.
 */
package com.briretec.client.videoplay.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SimpleVideoViewModel extends ViewModel {

    public MutableLiveData<Boolean> playing = new MutableLiveData<>();
    public MutableLiveData<Long> totalDuration = new MutableLiveData<>();
    public MutableLiveData<Long> duration = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> errorVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    /**
     * Holds the latest 'what' code passed to onExtraEvent.
     */
    public MutableLiveData<Integer> lastEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> preparing = new MutableLiveData<>();

}
