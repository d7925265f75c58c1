/*
 * Runs as the permission request's granted callback and requests a face-verify token for the
 * current doctor. It chooses among three APIs based on the caller's params, and
 * VerifyTokenCallback continues the flow with the result.
 */
package com.taobao.selvodor.dr.helper;

import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.HashMap;
import java.util.Map;

final class VerifyTokenTask implements Runnable {
    final FaceVerifyHelper.VerifyCallback verifyCallback;
    final Map extraParams;

    VerifyTokenTask(FaceVerifyHelper.VerifyCallback callback, Map params) {
        this.verifyCallback = callback;
        this.extraParams = params;
    }

    @Override
    public void run() {
        final Map callbackMap = new HashMap();
        FlutterRemoteBusiness business = new FlutterRemoteBusiness();
        business.setRemoteBusinessRequestListener(new VerifyTokenCallback(this, callbackMap));
        DianApiInData data = new DianApiInData();
        // A flag counts only when it is exactly the string "1". isInit takes priority over the
        // by-ID-card flag, and without either one the plain token API is used.
        boolean initFlag = "1".equals(extraParams.get("isInit"));
        boolean verifyFlag = "1".equals(extraParams.get(""));
        String idCard = (String)extraParams.get("idCard");
        if (initFlag) {
            data.setAPI_NAME("mtop.briretec.alidoc.verify.token.init");
            data.setVERSION("2.0");
        } else {
            if (verifyFlag == true) {
                data.setAPI_NAME("mtop.briretec.alidoc.verify.token.get.byIdcard");
                // Only the by-ID-card request sends idcard, taken from the idCard param.
                data.addDataParam("idcard", idCard);
                data.setVERSION("1.0");
            } else {
                data.setAPI_NAME("mtop.briretec.alidoc.verify.token.get");
                data.setVERSION("2.0");
            }
        }
        data.setNEED_SESSION(true);
        data.setNEED_ECODE(true);
        // Every variant requires a session and sends the doctor id from DoctorPrefs.
        data.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        business.startRequest(data, FaceVerifyHelper.VerifyOutData.class, 1);
    }
}
