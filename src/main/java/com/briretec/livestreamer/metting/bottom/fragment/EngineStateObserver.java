package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.lifecycle.Observer;

import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;

/**
 * Switches the picture block between the grid (not talking) and the summary row (talking).
 */
class EngineStateObserver implements Observer<AHRtcEngineState> {
    final ReserveUserInfoFragment fragment;

    EngineStateObserver(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(AHRtcEngineState state) {
        fragment.isLiving = state == AHRtcEngineState.STATE_MEETING;
        fragment.updateLivingLayout();
    }
}
