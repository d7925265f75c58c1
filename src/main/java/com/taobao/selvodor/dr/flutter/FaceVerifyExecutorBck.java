/*
 * Runs a face verification for the stored doctor on behalf of a Flutter method call. It first
 * requests a verify token over the network, then passes that token to RPSDK on the current Flutter
 * activity. The request listener's success path feeds the token and ticket id into startVerify,
 * whose audit callback either returns the ticket id in a map or reports an error under the code
 * "FACE_VERIFY_FAILED". execute returns the result object at once, before either callback runs, so
 * the Flutter call completes only from those asynchronous callbacks.
 */
package com.taobao.selvodor.dr.flutter;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.RPSDK;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.bridge.executor.IPluginExecutor;
import com.taobao.selvodor.bridge.helper.FlutterBusiness;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class FaceVerifyExecutorBck implements IPluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {

        FlutterBusiness mtopBusiness = new FlutterBusiness();
        // The listener is set before startRequest is called below, since the response is delivered
        // only through it.
        mtopBusiness.setRemoteBusinessRequestListener(new RequestListener() {
            @Override
            public void onSuccess(RemoteRequest remoteBusiness, Object object, int i, Object o) {
                // The cast relies on startRequest having been given VerifyOutData.class as the
                // output type.
                VerifyOutData out = (VerifyOutData) o;
                String verifyToken = out.verifyToken;
                String ticketId = out.ticketId;
                startVerify(verifyToken, result, ticketId);
            }

            @Override
            public void onError(RemoteRequest remoteBusiness, Object object, int i, MtopResponse mtopResponse) {
                // Request failures end here, with the response's ret message as the error text.
                result.error("FACE_VERIFY_FAILED", mtopResponse.getRetMsg(), null);
            }
        });
        DianApiInData inData = new DianApiInData();
        Map<String, Object> paraMap = (Map<String, Object>) methodCall.arguments();
        Object isInit = paraMap.get("isInit");
        // Only the exact string "1" selects the init API; a missing key, an Integer 1 or "true"
        // all fall through to the get API.
        boolean isInitFlag = "1".equals(isInit);
        if (isInitFlag) {
            inData.setAPI_NAME("mtop.briretec.alidoc.verify.token.init");
        } else {
            inData.setAPI_NAME("mtop.briretec.alidoc.verify.token.get");
        }
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        // doctorId comes from shared storage, not from the Flutter arguments.
        inData.addDataParam("doctorId", DoctorStorage.getInstance().getDoctorId());
        mtopBusiness.startRequest(inData, VerifyOutData.class, 1);
        return result;
    }

    private void startVerify(String verifyToken, MethodChannel.Result result, String ticketId) {

        // The SDK UI is started on whichever activity FlutterBoost reports as current, so it
        // appears over the page that made the call.
        Context currentActivity = FlutterBoost.instance().currentActivity();
        Log.d("PluginExecutor", "startVerify context class: " + currentActivity.getClass());
        RPSDK.start(verifyToken, currentActivity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(final RPSDK.AUDIT audit) {
                // Each non-pass audit state maps to a fixed user-facing message; AUDIT_PASS, and
                // any state not listed, leaves errorMsg null.
                String errorMsg = null;
                if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    errorMsg = "认证异常，网络错误或其他";
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    errorMsg = "未认证，用户主动取消";
                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                    errorMsg = "认证中";
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    errorMsg = "审核失败";
                } else if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    errorMsg = null;
                }

                // A null message counts as success, so the ticket id from the token response is
                // handed back; for example AUDIT_PASS yields {"ticketId": ticketId}.
                if (TextUtils.isEmpty(errorMsg)) {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("ticketId", ticketId);
                    result.success(resultMap);
                } else {
                    result.error("FACE_VERIFY_FAILED", errorMsg, null);
                }
            }
        });
    }


    /**
     * Holds the token and ticket id that onSuccess reads from the request's output object.
     */
    static class VerifyOutData {
        public String verifyToken;
        public String ticketId;
    }
}
