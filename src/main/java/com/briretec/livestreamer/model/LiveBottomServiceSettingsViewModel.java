/*
 * Holds one integer service setting as observable data; writes go through updateValue and readers
 * observe the returned holder.
 */
package com.briretec.livestreamer.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briretec.client.livebase.viewmodel.PutLiveData;

public class LiveBottomServiceSettingsViewModel extends ViewModel {

    private PutLiveData<Integer> serviceSetting = new PutLiveData<>();

    public void setServiceSetting(Integer serviceSetting) {
        this.serviceSetting.updateValue(serviceSetting);
    }

    /**
     * Returns the holder itself, so callers can observe it or write to it directly.
     */
    public MutableLiveData<Integer> getServiceSetting() {
        return this.serviceSetting;
    }


}
