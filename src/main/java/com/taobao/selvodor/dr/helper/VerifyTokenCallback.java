/*
 * Receives the verify-token result for VerifyTokenTask. Success hands the token and ticket id to
 * FaceVerifyHelper.startVerify, and failure reports to the same VerifyCallback without starting
 * verification.
 */
package com.taobao.selvodor.dr.helper;

import java.util.Map;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import mtopsdk.mtop.domain.MtopResponse;

class VerifyTokenCallback implements RequestListener {
    final VerifyTokenTask task;
    final Map resultMap;

    VerifyTokenCallback(VerifyTokenTask task, Map map) {
        this.task = task;
        this.resultMap = map;
    }

    @Override
    public void onError(RemoteRequest pRequest, Object pContainer, int pErrorCode, MtopResponse pResponseData) {
        // The failure map carries the server's return message as errorMsg, using the same keys as
        // FaceVerifyResultListener's failure path.
        resultMap.put("result", "FACE_VERIFY_FAILED");
        resultMap.put("errorMsg", pResponseData.getRetMsg());
        task.verifyCallback.onFailure(resultMap);
    }

    @Override
    public void onSuccess(RemoteRequest pRequest, Object pContainer, int pRequestCode, Object pResponseData) {
        // The cast holds because VerifyTokenTask requests VerifyOutData as the response type.
        FaceVerifyHelper.VerifyOutData verifyOutData = (FaceVerifyHelper.VerifyOutData)pResponseData;
        FaceVerifyHelper.startVerify(verifyOutData.verifyToken, verifyOutData.ticketId, task.verifyCallback);
    }
}
