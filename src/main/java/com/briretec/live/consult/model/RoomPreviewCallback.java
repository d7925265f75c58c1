/*
 * Stores a successful room-preview response in the view model's roomPreview live data; results of
 * any other type, and all errors, leave it unchanged.
 */
package com.briretec.live.consult.model;

import com.briretec.live.consult.bean.LiveRoomPreviewResponse;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RoomPreviewCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    RoomPreviewCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int method, Object result) {
        if (result instanceof LiveRoomPreviewResponse) {
            // setValue must run on the main thread, so this listener has to be called there.
            viewModel.roomPreview.setValue((LiveRoomPreviewResponse) result);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object object, int method, MtopResponse result) {

    }
}
