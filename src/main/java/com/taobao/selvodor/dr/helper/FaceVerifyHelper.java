/*
 * Drives face verification through a permission request whose granted path is VerifyTokenTask,
 * which fetches a verify token. Its callback then calls startVerify, which runs the RPVerify flow
 * on the current FlutterBoost activity. FaceVerifyResultListener reports the outcome to the
 * caller's VerifyCallback, while a denied request only shows CameraPermissionTip's toast.
 */
package com.taobao.selvodor.dr.helper;

import android.app.Activity;
import android.util.Log;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.briretec.ahpermission.PermissionHelper;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class FaceVerifyHelper {
    //认证结果回调
    public interface VerifyCallback {
        void onSuccess(Map result);
        void onFailure(Map result);
    }

    /**
     * Response type that the token request is parsed into.
     */
    public static class VerifyOutData {
        public String ticketId;
        public String verifyToken;
    }

    public static void requestVerifyPermission(VerifyCallback callback, Map params) {
        PermissionHelper.newTask(FlutterBoost.instance().currentActivity(), new String[]{})
                .setGrantedCallback(new VerifyTokenTask(callback, params))
                .setDeniedCallback(new CameraPermissionTip())
                .startRequest();
    }

    /**
     * Builds a fresh result map for each run and initialises RPVerify every time before starting
     * it with the server-issued token.
     */
    public static void startVerify(String verifyToken, String ticketId, VerifyCallback callback) {
        final Map resultMap = new HashMap();
        RPVerify.init(GlobalConfig.getApplication(), getRpEnvironment());
        Activity context = FlutterBoost.instance().currentActivity();
        Log.d("PluginExecutor", "startVerify context class: " + context.getClass());
        RPVerify.start(context, verifyToken, new FaceVerifyResultListener(resultMap, ticketId, callback));
    }

    /**
     * PREVIEW maps to RPEnv.PRE, and every other environment, DAILY included, gets RPEnv.ONLINE.
     */
    public static RPEnv getRpEnvironment() {
        RPEnv rpEnv = RPEnv.ONLINE;

        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            rpEnv = RPEnv.ONLINE;
        } else if(GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
            rpEnv = RPEnv.PRE;
        }

        return rpEnv;
    }
}
