/*
 * Shows or hides the server settings button of the bottom settings dialog for each loaded room
 * preview. The button is visible only when the preview carries diagnosis data.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.live.consult.bean.LiveRoomPreviewResponse;

class PreviewObserver implements Observer {
    final LiveBottomSettingsDialogFragment fragment;

    PreviewObserver(LiveBottomSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        // The cast is needed because the Observer is raw.
        onPreviewLoaded((LiveRoomPreviewResponse) value);
    }

    public void onPreviewLoaded(@Nullable LiveRoomPreviewResponse response) {
        // A null preview leaves the button as it was.
        if (response == null) {
            return;
        }
        if (response.liveDiagnose == null) {
            fragment.serverSettingButton.setVisibility(View.GONE);
        } else {
            fragment.serverSettingButton.setVisibility(View.VISIBLE);
        }
    }
}
