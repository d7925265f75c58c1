/*
 * Listens for the reply to the upload of the reset result that ResetDataManager.uploadResetResult
 * sends. It only logs each outcome with the user and engine type it was built for, and neither
 * outcome changes the manager's chance map.
 */
package com.briretec.imkit.reset;

import static com.briretec.imkit.reset.ResetDataManager.TAG;

import com.briretec.im.AHIMEngine.EngineType;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class UploadResultCallback implements RequestListener {

    
    final ResetDataManager manager;
    final AHIMUserId userId;
    final EngineType engineType;
	
    UploadResultCallback(ResetDataManager manager, AHIMUserId userId, EngineType engineType) {
    	this.manager = manager;
        this.userId = userId;
        this.engineType = engineType;
    }

    @Override
    public void onSuccess(RemoteRequest client, Object responseObject,
            int actionType, Object data) {
        LogFacade.warn(TAG, "uploadResetResult onSuccess. "
                + "userId is " + userId + ", type is " + engineType);
    }

    @Override
    public void onError(RemoteRequest client, Object responseObject,
            int actionType, MtopResponse error) {
        LogFacade.error(TAG, "uploadResetResult onError. "
                + "userId is " + userId + ", type is " + engineType
                + ", error is " + error.getRetMsg());
    }
    
}
