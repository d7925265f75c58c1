/*
 * LiveData observer that stores each emitted CurrentDiagnoseInfo, null included, on the streamer
 * activity, where AvchatStatCallback reads the user id for tracking.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;

class DiagnoseInfoObserver implements Observer {

    final StreamerActivity activity;

    DiagnoseInfoObserver(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        // The value is cast without a check, so the observed data must hold CurrentDiagnoseInfo.
        this.updateDiagnoseInfo((CurrentDiagnoseInfo) obj);
    }

    public void updateDiagnoseInfo(@Nullable CurrentDiagnoseInfo currentDiagnoseInfo) {
        this.activity.diagnoseInfo = currentDiagnoseInfo;
        if (this.activity.diagnoseInfo != null) {
            CurrentDiagnoseInfo diagnoseInfo = this.activity.diagnoseInfo;
        }
    }
}
