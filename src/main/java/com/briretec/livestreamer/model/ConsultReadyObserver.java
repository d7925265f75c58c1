/*
 * Recomputes the combined consult-ready flag whenever the camera or microphone flag changes. It is
 * the observer the view model registers for both sources of its consultReady mediator. The value
 * it is given is ignored, and both flags are reread instead.
 */
package com.briretec.livestreamer.model;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ConsultReadyObserver implements Observer {

    final LiveConsultViewModel viewModel;

    ConsultReadyObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateConsultReady((Boolean)o);
    }

    public void updateConsultReady(@Nullable Boolean o) {
        boolean consultReady = false;
        // An unset flag counts as false, so camera true with the mic never reported gives false.
        consultReady = viewModel.unwrapFlag(viewModel.cameraReady.getValue())
                && viewModel.unwrapFlag(viewModel.micReady.getValue());
        // setValue may only be called on the main thread, so other threads post the value instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            viewModel.consultReady.setValue(consultReady);
        } else {
            viewModel.consultReady.postValue(consultReady);
        }
    }

}
