package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;

class RoomPreviewObserver implements Observer {

    final StreamerActivity activity;

    RoomPreviewObserver(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        this.updatePreview((LiveRoomPreviewResponse) obj);
    }

    /**
     * A null response is stored too and still passed to onPreviewResponse; nothing is skipped on
     * null.
     */
    public void updatePreview(@Nullable LiveRoomPreviewResponse previewResponse) {
        activity.previewResponse = previewResponse;
        this.activity.onPreviewResponse(previewResponse);
    }
}
