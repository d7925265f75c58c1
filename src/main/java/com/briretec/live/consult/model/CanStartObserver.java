/*
 * Recomputes canStart as the logical AND of conditionA and conditionB whenever either source
 * changes, treating an unset value as false.
 */
package com.briretec.live.consult.model;

import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class CanStartObserver implements Observer {
    final LiveConsultViewModel viewModel;

    CanStartObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        updateCanStart((Boolean) value);
    }

    public void updateCanStart(@Nullable Boolean value) {
        boolean start = viewModel.unboxOrFalse(viewModel.conditionA.getValue()) && viewModel.unboxOrFalse(viewModel.conditionB.getValue());
        // LiveData.setValue is only allowed on the main thread, so other threads use postValue,
        // which delivers the value later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            viewModel.canStart.setValue(start);
        } else {
            viewModel.canStart.postValue(start);
        }
    }
}
