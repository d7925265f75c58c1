/*
 * Copies the question list and the virtual background out of each new preview response into the
 * view model.
 */
package com.briretec.livestreamer.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;

class RoomPreviewObserver implements Observer {

    final LiveConsultViewModel viewModel;

    RoomPreviewObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        applyPreview((LiveRoomPreviewResponse)o);
    }

    public void applyPreview(@Nullable LiveRoomPreviewResponse response) {
        // Without extensions, neither questions nor virtualBg changes.
        if (response == null || response.extensions == null) {
            return;
        }
        // Both are written even when null, which replaces any earlier value; setting questions
        // also starts the count chain behind questionsDirty.
        this.viewModel.questions.setValue(response.extensions.questions);
        this.viewModel.virtualBg.setValue(response.extensions.liveVirtualBg);
    }

}
