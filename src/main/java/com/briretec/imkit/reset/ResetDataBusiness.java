/*
 * Builds the two remote calls of the reset flow. The first is a query whose boolean result says
 * whether this user's client data should be reset, and the second uploads the reset outcome. Both
 * send the user's domain, role and uid plus the device id that UTDevice gives for the running
 * application. They differ in API name, in the extra result flag and in the action type handed to
 * startRequest.
 */
package com.briretec.imkit.reset;

import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.ut.device.UTDevice;

/**
 * 查询是否需要重置客户端数据，并上报重置结果
 */
public class ResetDataBusiness extends BaseRemoteBusiness {

    /**
     * Action types passed to startRequest to tell the two requests apart; listeners receive the
     * value back as actionType.
     */
    private static final int ACTION_TYPE_QUERY_NEED_RESET = 1;
    private static final int ACTION_TYPE_UPLOAD_RESULT = 2;

    /**
     * 查询API
     */
    public RemoteRequest queryIsNeedReset(AHIMUserId userId, RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.im.user.resetClientData.query");
        inData.setVERSION("1.0");
        inData.addDataParam("domain", userId.domain);
        inData.addDataParam("userRole", userId.role);
        inData.addDataParam("userId", userId.uid);
        inData.addDataParam("deviceId", UTDevice.getUtdid(GlobalConfig.getApplication()));
        // The reply is parsed into IsNeedResetOutData, whose result field QueryNeedResetCallback
        // reads.
        return startRequest(inData, IsNeedResetOutData.class, ACTION_TYPE_QUERY_NEED_RESET, inData, listener);
    }

    /**
     * 上报结果API
     * @param result true=成功
     */
    public RemoteRequest uploadResetResult(AHIMUserId userId, boolean result, RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.im.user.resetClientData.uploadResult");
        inData.setVERSION("1.0");
        inData.addDataParam("domain", userId.domain);
        inData.addDataParam("userRole", userId.role);
        inData.addDataParam("userId", userId.uid);
        inData.addDataParam("deviceId", UTDevice.getUtdid(GlobalConfig.getApplication()));
        // The outcome is sent as the text "true" or "false".
        inData.addDataParam("result", String.valueOf(result));
        // No reply class is given, since UploadResultCallback reads nothing from the upload reply.
        return startRequest(inData, null, ACTION_TYPE_UPLOAD_RESULT, inData, listener);
    }

    static public class IsNeedResetOutData implements mtopsdk.mtop.domain.a_2 {
        /**
         * True when the server asks for this user's client data to be reset.
         */
        public boolean result;
    }

}
