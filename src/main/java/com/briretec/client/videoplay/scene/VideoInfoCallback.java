/*
 * Handles the reply to AHVideoPlayViewModel.loadCreatorInfo. Errors are ignored, and a VideoInfo
 * reply that carries creator info updates creatorInfo and like.
 */
package com.briretec.client.videoplay.scene;

import android.text.TextUtils;

import com.briretec.client.videoplay.bean.VideoInfo;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class VideoInfoCallback implements RequestListener {

    final AHVideoPlayViewModel viewModel;

    VideoInfoCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object inData, int returnCode, MtopResponse mtopResponse) {
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int returnCode, Object outdata) {
        if (outdata instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) outdata;

            if (videoInfo.creatorInfo != null) {
                if (videoInfo.creatorInfo.extraInfo != null) {
                    // isDoctor becomes true only when domain equals "live"; a null domain gives
                    // false.
                    videoInfo.creatorInfo.extraInfo.isDoctor = TextUtils.equals(videoInfo.domain, "live");
                }
                // LiveData.setValue must run on the main thread, so this relies on the listener
                // being called there. like is published only when creator info exists.
                viewModel.creatorInfo.setValue(videoInfo.creatorInfo);
                viewModel.like.setValue(videoInfo.like);
            }
        }
    }
}
