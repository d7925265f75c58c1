/*
 * Holds the service count for the bottom settings dialog as LiveData. setServiceNumber writes
 * through PutLiveData.updateValue, and the getter exposes that same instance.
 */
package com.briretec.live.consult.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briretec.client.livebase.viewmodel.PutLiveData;

public class LiveBottomServiceSettingsViewModel extends ViewModel {

    private PutLiveData<Integer> serviceNumber = new PutLiveData<>();

    public void setServiceNumber(Integer number) {
        serviceNumber.updateValue(number);
    }

    public MutableLiveData<Integer> getServiceNumber() {
        return serviceNumber;
    }

}
