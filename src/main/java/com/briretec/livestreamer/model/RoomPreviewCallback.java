/*
 * Handles the live detail fetch started by loadRoomPreview. A reply of the expected type becomes
 * previewResponse, whose observer passes it on to questions and virtualBg. Errors are ignored.
 */
package com.briretec.livestreamer.model;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RoomPreviewCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    RoomPreviewCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // Null and other types are dropped, so the previous preview stays.
        if (response instanceof LiveRoomPreviewResponse) {
            this.viewModel.previewResponse.setValue((LiveRoomPreviewResponse)response);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // do nothing
    }
    
}
