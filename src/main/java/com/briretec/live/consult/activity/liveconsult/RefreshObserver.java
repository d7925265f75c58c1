/*
 * Reloads the live detail for the activity's liveId whenever a non-null value arrives; true and
 * false both trigger the fetch, and null is ignored.
 */
package com.briretec.live.consult.activity.liveconsult;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.viewmodel.CatchObservable;

class RefreshObserver extends CatchObservable<Boolean> {
    final LivePreviewActivity activity;

    RefreshObserver(LivePreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void handleValue(@Nullable Boolean value) {
        if (value == null) {
            return;
        } else {
            activity.liveViewModel.fetchLiveDetail(activity.liveId);
            return;
        }
    }
}
