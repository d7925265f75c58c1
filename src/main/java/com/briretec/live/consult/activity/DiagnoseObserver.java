/*
 * Observes diagnosis info and applies it to the activity: when both the info and its liveDiagnose
 * are present, it sets the input component's width to 130 if there is one and stores the user
 * diagnosis on the activity.
 */
package com.briretec.live.consult.activity;

import androidx.lifecycle.Observer;

import com.briretec.live.consult.bean.DiagnoseInfoC;

class DiagnoseObserver implements Observer<DiagnoseInfoC> {

    final OnlineWatcherActivity activity;

    DiagnoseObserver(OnlineWatcherActivity aWatcherActivity){

        activity = aWatcherActivity;
    }

    @Override
    public void onChanged(DiagnoseInfoC diagnoseInfoC) {
        applyDiagnoseInfo(diagnoseInfoC);

    }

    public void applyDiagnoseInfo(DiagnoseInfoC diagnoseInfoC) {
        // A null value or a null liveDiagnose changes nothing, so any diagnoseInfo stored earlier
        // stays in place.
        if (diagnoseInfoC != null && diagnoseInfoC.liveDiagnose !=null) {
            if (activity.inputEnterComponent !=null) {
                activity.inputEnterComponent.applyWidth(130);
            }
            activity.diagnoseInfo = diagnoseInfoC.userDiagnose;
        }
    }
}
