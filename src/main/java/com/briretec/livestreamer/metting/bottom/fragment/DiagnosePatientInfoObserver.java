package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfoD;

/**
 * User-info page: shows the patient picked from the list and tracks that the info was viewed.
 */
class DiagnosePatientInfoObserver implements Observer<DiagnoseInfoD> {
    final ReserveUserInfoFragment fragment;

    DiagnosePatientInfoObserver(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DiagnoseInfoD patientInfo) {
        fragment.updateDiagnoseInfo(patientInfo, fragment.pageType);
        fragment.trackUserInfoClick(patientInfo);
    }
}
