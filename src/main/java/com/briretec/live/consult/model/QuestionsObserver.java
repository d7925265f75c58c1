/*
 * Splits each room preview into parts: the questions list and the virtual background are copied
 * from its extensions into their own LiveData in the view model.
 */
package com.briretec.live.consult.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.live.consult.bean.LiveRoomPreviewResponse;

class QuestionsObserver implements Observer {
    final LiveConsultViewModel viewModel;

    QuestionsObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        applyPreview((LiveRoomPreviewResponse) value);
    }

    public void applyPreview(@Nullable LiveRoomPreviewResponse response) {
        if (response == null) {
            return;
        }

        // Without extensions, both LiveData keep their previous values. setValue is valid here
        // because LiveData calls observers on the main thread.
        if ((response.extensions != null)) {
            viewModel.questions.setValue(response.extensions.questions);
            viewModel.virtualBg.setValue(response.extensions.liveVirtualBg);
        }
    }
}
