/*
 * Fetches a service ticket with two chained network requests and reports the result to a
 * ServiceTicketCallback. initUcId starts the user-info request under id 100. Whether that request
 * succeeds or fails, its handler then starts the token request under id 101. The ids passed to the
 * start calls come back as errorCode in onError and as apiID in onSuccess, so both handlers branch
 * on them. The token outcome decides which callback method runs.
 */
package com.briretec.lights.uc;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.reply.LightsLogger;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 获取ServiceTicket网络请求
 */
public class ServiceTicketRequester extends TaobaoInstanceBusiness implements RequestListener {

    private ServiceTicketCallback callback;

    public ServiceTicketRequester(ServiceTicketCallback callback) {
        this.callback = callback;
        // Registers itself as the request listener so that both requests report to onError and
        // onSuccess.
        setRemoteBusinessRequestListener(this);
    }

    public void initUcId() {
        requestUserInfo();
    }

    private RemoteRequest requestUserInfo() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.iflow.yidiegu.userinfo");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        // The user-info request is sent as a POST. Its parsed result is not read, because
        // onSuccess only uses it to move on to the token request.
        return startPostRequest(inData, LightsCommonOutData.class, 100);
    }

    private RemoteRequest requestImToken() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.manager.im.token");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        return startRequest(inData, ServiceTicketOutData.class, 101);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int errorCode, MtopResponse response) {
        if (errorCode == 100) {
            LightsLogger.log("LightsUserIMManager",
                    "getServiceTicket", "FAIL", "initUcId error:" + response.getRetMsg());
            // A failed user-info request does not stop the flow; the token is still requested.
            requestImToken();

        } else if (errorCode == 101) {
            LightsLogger.log("LightsUserIMManager",
                    "getServiceTicket", "FAIL", "im.token fail");
            callback.onTicketFailed();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int apiID, Object data) {
        if (apiID == 100) {
            LightsLogger.log("LightsUserIMManager",
                    "getServiceTicket", "SUCCESS", "initUcId success");
            requestImToken();
        } else if (apiID == 101) {
            try {
                ServiceTicketOutData stData = (ServiceTicketOutData) data;
                // A null response or null nested data counts as failure, so onTicketReceived only
                // ever gets non-null data.
                if (stData == null || stData.data == null) {
                    callback.onTicketFailed();
                } else {
                    LightsLogger.log("LightsUserIMManager",
                            "getServiceTicket", "SUCCESS", "im.token success");
                    callback.onTicketReceived(stData.data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onTicketFailed();
            }
        }

    }
}
