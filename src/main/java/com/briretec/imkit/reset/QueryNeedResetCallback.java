/*
 * Handles the server reply to the need-reset query that ResetDataManager.queryNeedReset sends, and
 * carries the user and engine type that query was made for. A true result makes the manager grant
 * reset chances for that pair, so a later resetUserData call re-initializes the engine. A false
 * result or an error is only logged.
 */
package com.briretec.imkit.reset;

import static com.briretec.imkit.reset.ResetDataManager.TAG;

import com.briretec.im.AHIMEngine.EngineType;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.reset.ResetDataBusiness.IsNeedResetOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class QueryNeedResetCallback implements RequestListener {
    
    final ResetDataManager manager;
    final AHIMUserId userId;
    final EngineType engineType;
    
    QueryNeedResetCallback(ResetDataManager manager, AHIMUserId userId, EngineType engineType) {
        this.manager = manager;
        this.userId = userId;
        this.engineType = engineType;
    }

    @Override
    public void onSuccess(RemoteRequest client, Object responseObject,
            int actionType, Object data) {
        // The cast relies on queryIsNeedReset passing IsNeedResetOutData as the reply class to
        // startRequest.
        IsNeedResetOutData outData = (IsNeedResetOutData) data;
        LogFacade.warn(TAG, "quryIsNeedReset onSuccess. "
                + "userId is " + userId + ", type is " + engineType + ", result is " + outData.result);
        if (outData.result) {
        	manager.grantResetChances(engineType, userId);
        }
    }

    @Override
    public void onError(RemoteRequest client, Object responseObject,
            int actionType, MtopResponse error) {
        LogFacade.error(TAG, "queryIsNeedReset onError. "
                + "userId is " + userId + ", type is " + engineType
                + ", error:" + error.getRetMsg());
    }
}
