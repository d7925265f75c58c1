/*
 * Concrete pull task that fetches a room's pull stream data through
 * LiveUrlBusiness.getLiveVideoPullUrlList. It feeds the outcome into BasePullTask's success or
 * error path.
 */
package com.briretec.client.livebase.util.puller;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.business.LiveUrlBusiness;
import com.briretec.client.livebase.business.out.AHLiveRequestUrlOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopPullStreamTask extends BasePullTask<AHLiveRequestUrlOutData> {
    private String roomId;
    private String bizType;
    private LiveUrlBusiness business;

    public MtopPullStreamTask(String bizType, @NonNull String roomId, @NonNull LiveUrlBusiness business) {
        this.roomId = roomId;
        this.bizType = bizType;
        this.business = business;
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    void onRequest() {
        // Called once per run(), because BasePullTask blocks re-entry while a request is in
        // flight; both listener paths end the request.
        business.getLiveVideoPullUrlList(bizType, roomId, new RequestListener() {
            @Override
            public void onError(RemoteRequest request, Object extraRequestData, int errorType, MtopResponse mtopResponse) {
                // The MtopResponse's return message becomes the error text passed to every
                // callback, and the task is also marked bad.
                onPullError(mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(RemoteRequest request, Object extraRequestData, int resultSource, Object result) {
                // The result is cast directly to the stream data type before it is stored and
                // delivered.
                AHLiveRequestUrlOutData body = (AHLiveRequestUrlOutData)result;
                onPullSuccess(body);
            }
        });
    }
}
