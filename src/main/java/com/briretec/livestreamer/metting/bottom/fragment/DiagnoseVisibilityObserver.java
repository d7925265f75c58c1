/*
 * Shows the fragment's server-setting view when a room-preview response carries a diagnose
 * section, and hides it when that section is absent. A null response leaves the view as it is.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;

class DiagnoseVisibilityObserver implements Observer {
    final LiveBottomSettingsDialogFragment fragment;

    DiagnoseVisibilityObserver(LiveBottomSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object body) {
        // The LiveData hands over an untyped value, so it is cast to the preview response before
        // the visibility check.
        updateDiagnoseVisibility((LiveRoomPreviewResponse) body);
    }

    public void updateDiagnoseVisibility(@Nullable LiveRoomPreviewResponse liveRoomPreviewResponse) {
        if(liveRoomPreviewResponse == null){
            return;
        }
        if (liveRoomPreviewResponse.liveDiagnose == null) { // 不存在liveDiagnose字段
            this.fragment.serverSettingView.setVisibility(View.GONE);
        } else {
            this.fragment.serverSettingView.setVisibility(View.VISIBLE);
        }
    }
}
