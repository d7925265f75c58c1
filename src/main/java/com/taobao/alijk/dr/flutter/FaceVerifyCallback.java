/*
 * Passes the asynchronous face-verification result from FaceVerifyHelper back to the Flutter call
 * that FaceVerifyHandler left open. Success forwards the helper's map unchanged, and failure
 * becomes a Flutter error built from the helper's map.
 */
package com.taobao.alijk.dr.flutter;

import com.taobao.selvodor.dr.helper.FaceVerifyHelper;
import com.taobao.diandian.util.TaoLog2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

class FaceVerifyCallback implements FaceVerifyHelper.VerifyCallback {

    final FaceVerifyHandler owner;
    final MethodChannel.Result flutterResult;

    FaceVerifyCallback(FaceVerifyHandler owner, MethodChannel.Result flutterResult) {
        this.owner = owner;
        this.flutterResult = flutterResult;
    }
    @Override
    public void onSuccess(Map resultMap) {
        try {
            flutterResult.success(resultMap);
        }catch (Exception e) {
            // Exceptions thrown while replying are logged rather than rethrown, so they do not
            // escape into the helper's callback.
            TaoLog2.error("FaceVerifyExecutor-onSuccess", e.getMessage());
        }
    }

    @Override
    public void onFailure(Map errorMap){
        try {
            // "result" becomes the error code and "errorMsg" the message. If either value is not a
            // String, the cast throws, the catch logs it, and the Flutter call is left unanswered.
            flutterResult.error((String)errorMap.get("result"), (String)errorMap.get("errorMsg"), (Object)null);
        } catch (Exception e) {
            TaoLog2.error("FaceVerifyExecutor-onError", e.getMessage());
        }
    }
}
